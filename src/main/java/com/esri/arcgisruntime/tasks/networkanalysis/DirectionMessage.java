package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreDirectionMessage;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A message of a {@linkplain DirectionManeuver} or {@linkplain DirectionEvent}, consisting of a text and its
 * {@linkplain DirectionMessageType}.
 */
public final class DirectionMessage {

  private final CoreDirectionMessage mCoreDirectionMessage;

  public static DirectionMessage createFromInternal(CoreDirectionMessage coreDirectionMessage) {
    // A null core object gives null, not a wrapper.
    return (coreDirectionMessage != null) ? new DirectionMessage(coreDirectionMessage) : null;
  }

  // private constructor to prevent instantiation (public factory method createFromInternal)
  private DirectionMessage(CoreDirectionMessage coreDirectionMessage) {
    mCoreDirectionMessage = coreDirectionMessage;
  }

  /**
   * The text of the message.
   *
   * @return message text
   */
  public String getText() {
    // This class has no cache fields, so each getter reads from the core object.
    return mCoreDirectionMessage.getText();
  }

  /**
   * The type of the message.
   *
   * @return direction message type
   */
  public DirectionMessageType getType() {
    return ValueConverter.convert(mCoreDirectionMessage.getType());
  }

  /**
   * The core object is returned as held, not copied.
   */
  public CoreDirectionMessage getInternal() {
    return mCoreDirectionMessage;
  }
}
