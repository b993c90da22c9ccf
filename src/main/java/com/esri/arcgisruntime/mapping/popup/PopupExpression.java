package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupExpression;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A class to represent a pop-up expression.
 */
public final class PopupExpression {

  /**
   * This is the only state held; every accessor reads or writes the core expression directly.
   */
  private final CorePopupExpression mCorePopupExpression;

  /**
   * The type of number or string to be returned from the pop-up expression.
   */
  public static enum ReturnType {

    /**
     * A String return type.
     */
    STRING,

    /**
     * A Number return type.
     */
    NUMBER
  }

  /**
   * Wraps the given core expression as is, so changes show through to whoever else holds it.
   */
  private PopupExpression(CorePopupExpression corePopupExpression) {
    mCorePopupExpression = corePopupExpression;
  }

  /**
   * Creates a PopupExpression.
   */
  public PopupExpression() {
    this(new CorePopupExpression());
  }

  /**
   * Gets the string value of the Arcade expression that defines the how the expression should be evaluated.
   *
   * @return the String value of the Arcade expression
   */
  public String getExpression() {
    return mCorePopupExpression.getExpression();
  }

  /**
   * Sets the string value of the Arcade expression that defines the how the expression should be evaluated.
   *
   * @param expression the String value of the Arcade expression
   */
  public void setExpression(String expression) {
    mCorePopupExpression.setExpression(expression);
  }

  /**
   * Gets the name of the expression that can be used in the popup template or media. This name is used
   * as the key for the expression field value in the popup template or media.
   *
   * @return the name of the expression
   */
  public String getName() {
    return mCorePopupExpression.getName();
  }

  /**
   * Sets the name of the expression that can be used in the popup template or media. This name is used
   * as the key for the expression field value in the popup template or media.
   *
   * @param name the name of the expression
   */
  public void setName(String name) {
    mCorePopupExpression.setName(name);
  }

  /**
   * Gets the string title of the expression.
   *
   * @return the title of the expression
   */
  public String getTitle() {
    return mCorePopupExpression.getTitle();
  }

  /**
   * Sets the string title of the expression.
   *
   * @param title the title of the expression
   */
  public void setTitle(String title) {
    mCorePopupExpression.setTitle(title);
  }

  /**
   * Gets the PopupExpression.ReturnType from the pop-up expression.
   *
   * @return the return type
   */
  public ReturnType getReturnType() {
    return ValueConverter.toReturnType(mCorePopupExpression.getReturnType());
  }

  /**
   * Sets the PopupExpression.ReturnType from the pop-up expression.
   *
   * @param returnType the return type
   */
  public void setReturnType(ReturnType returnType) {
    // A null return type is rejected here instead of being passed on for conversion.
    Preconditions.checkNotNull(returnType, "returnType");
    mCorePopupExpression.setReturnType(ValueConverter.toCoreReturnType(returnType));
  }

  public CorePopupExpression getInternal() {
    return mCorePopupExpression;
  }

  /**
   * Unlike PopupDefinition.createFromInternal, this does not check for null. A null core produces
   * a wrapper whose accessors will fail on first use.
   */
  public static PopupExpression createFromInternal(CorePopupExpression corePopupExpression) {
    return new PopupExpression(corePopupExpression);
  }
}
