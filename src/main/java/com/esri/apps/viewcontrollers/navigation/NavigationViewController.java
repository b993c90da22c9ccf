/*
 * Keeps a stack of navigation entries, each pairing a child view controller with its own toolbar
 * container and cached view, and shows the top entry's view and toolbar in two container groups
 * found by createView. Going forward pushes an entry and attaches its views, with an optional
 * animator. Once the new entry is shown, the previous views are removed and the entry beneath has
 * its state saved and its view released. Going back pops the top entry, inserts the revealed
 * entry's views beneath it, then removes the popped views. saveState writes a count plus one
 * bundle per entry under its stack index; createView either rebuilds views for entries still in
 * memory or recreates controllers from that bundle, and registered listeners hear of each
 * completed change.
 */
package com.esri.apps.viewcontrollers.navigation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.views.ToolbarContainerView;
import com.esri.apps.viewcontrollers.BaseViewController;
import com.esri.apps.viewcontrollers.R;
import com.esri.apps.viewcontrollers.ViewController;
import com.esri.apps.viewcontrollers.ViewControllerRestorer;
import com.esri.apps.views.ElevationOwner;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Manages navigation of view controllers using views.
 *
 */
public class NavigationViewController extends BaseViewController implements ViewControllerNavigator {
    /**
     * Log tag for this class, also used by the static nested NavigationEntry when it logs from
     * detach.
     */
    private static final String TAG = NavigationViewController.class.getSimpleName();
    /**
     * Saved-state key for the number of entries; each entry's own bundle sits beside it under its
     * stack index as a string, "0" being the root.
     */
    private static final String STATE_KEY_NAV_ENTRY_COUNT = "navEntryCount";

    /**
     * Index 0 is the root and the top is the entry on screen; because Stack extends Vector, get(i)
     * and remove(int) give indexed access alongside push, pop and peek.
     */
    private Stack<NavigationEntry> mNavigationEntries = new Stack<>();
    /**
     * May stay null; recreateViewController then builds controllers through their no-arg
     * constructor instead.
     */
    private ViewControllerRestorer mRestorer;
    /**
     * Set in createView and cleared in detachView; hasCreatedView checks it with
     * mContentViewGroup, and most view work is skipped while either is null.
     */
    private ViewGroup mToolbarViewGroup;
    private ViewGroup mContentViewGroup;
    /**
     * An ArrayList does not reject duplicates, so a listener added twice is notified twice and
     * needs two removals.
     */
    private List<NavigationListener> mGlobalNavigationListeners = new ArrayList<>();
    @LayoutRes
    private int mToolbarContainerViewResId = R.layout.eaf_toolbar_container_view;
    /**
     * When true, each new toolbar container gets an ElevationOwner that forwards elevation to the
     * toolbar group rather than to itself.
     */
    private boolean mShouldAddElevationToToolbarContainer = true;
    private FloatingActionButton mToolbarFab;
    /**
     * When true, addNavigationEntryViews leaves the toolbar group GONE after an entry is shown.
     */
    private boolean mSuppressToolbars;

    /**
     * Provides the resource id for a close icon (an X) to be displayed in the first ViewController's toolbar
     */
    @DrawableRes
    protected Integer mToolbarCloseIconResId;

    /**
     * Provides the resource id for a back icon (a <) to be displayed in subsequent ViewController's toolbar
     */
    @DrawableRes
    protected Integer mToolbarBackIconResId;

    /**
     * Provides the resource id for an overflow icon (a ...) to be displayed in the toolbars
     */
    @DrawableRes
    protected Integer mToolbarOverflowIconResId;

    /**
     * Initializes this NavigationViewController.
     */
    public NavigationViewController() {}

    /**
     * Initializes this NavigationViewController.
     * @param restorer the restorer to use for recreating child ViewControllers
     */
    public NavigationViewController(ViewControllerRestorer restorer) {
        this();
        mRestorer = restorer;
    }

    /**
     * Inflates this controller's layout, caches the toolbar group, content group and FAB, then
     * fills them. If entries are still in memory because only the view was detached, recreateViews
     * rebuilds their views; otherwise a non-null saved state recreates the whole stack. With
     * neither, the containers stay empty until startWith or goTo.
     */
    @Override
    public View createView(ViewGroup container, Bundle savedState) {
        // The inflater comes from this controller's dependency container, so
        // setDependencyContainer must be called before createView.
        LayoutInflater inflater = getDependencyContainer().getLayoutInflater();

        // Not attached to the container here; the returned view is attached by whoever called
        // createView.
        View view = inflater.inflate(getLayoutId(), container, false);

        mToolbarViewGroup = view.findViewById(getToolbarViewGroupId());
        mContentViewGroup = view.findViewById(getContentViewGroupId());
        mToolbarFab = view.findViewById(R.id.eaf_navigation_view_controller_toolbar_fab);

        // A non-empty stack takes precedence over savedState, because the live entries already
        // hold their controllers and only need new views.
        if (!mNavigationEntries.empty()) {
            recreateViews(savedState);
        } else if (savedState != null) {
            restoreState(savedState);
        }

        return view;
    }

    /**
     * Drops the container references so hasCreatedView turns false, and later navigation then only
     * changes the stack. Entries stay in the stack, so the next createView goes through
     * recreateViews. Each entry's detach only acts on entries that still hold a view.
     */
    @Override
    public void detachView() {
        mContentViewGroup = null;
        mToolbarViewGroup = null;
        mToolbarFab = null;
        for (NavigationEntry navigationEntry : mNavigationEntries) {
            navigationEntry.detach();
        }
    }

    @Override
    public void onConfigurationChange(Configuration newConfiguration) {
        super.onConfigurationChange(newConfiguration);
        // Only the top controller is told; entries beneath it hold no view while covered, because
        // moveForward releases them.
        if (!mNavigationEntries.isEmpty()) {
            mNavigationEntries.peek().getViewController().onConfigurationChange(newConfiguration);
        }
    }

    /**
     * Extends the base bundle. For a stack of three it writes count 3 and entry bundles under "0",
     * "1" and "2", each built by getStateBundle and including the controller's own saveState. An
     * empty stack writes no count, so restoreState later restores nothing.
     */
    @Override
    public Bundle saveState() {
        Bundle savedState = super.saveState();
        if (mNavigationEntries.empty()) return savedState;

        int navEntryCount = mNavigationEntries.size();
        savedState.putInt(STATE_KEY_NAV_ENTRY_COUNT, navEntryCount);

        for (int i = 0; i < navEntryCount; ++i) {
            NavigationEntry entry = mNavigationEntries.get(i);
            Bundle entryState = entry.getStateBundle();
            savedState.putBundle(String.valueOf(i), entryState);
        }

        return savedState;
    }

    /**
     * Gives the top controller the first chance to consume up. If it declines and the stack has
     * more than one entry, the top is popped with animation. On the root it returns false so the
     * caller can handle the event.
     */
    @Override
    public boolean onUpPressed() {
        if (mNavigationEntries.empty()) return false;

        NavigationEntry navigationEntry = mNavigationEntries.peek();
        if(navigationEntry == null) return false;

        ViewController viewController = navigationEntry.getViewController();
        if(viewController.onUpPressed()) {
            return true;
        } else if(mNavigationEntries.size() > 1) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Same order as onUpPressed, using the controller's back handling: the child first, then an
     * animated pop unless only the root remains.
     */
    @Override
    public boolean onBackPressed() {
        if (mNavigationEntries.empty()) return false;

        NavigationEntry navigationEntry = mNavigationEntries.peek();
        if(navigationEntry == null) return false;

        ViewController viewController = navigationEntry.getViewController();
        if(viewController.onBackPressed()) {
            return true;
        } else if(mNavigationEntries.size() > 1) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return mNavigationEntries.size();
    }

    @Override
    public void setViewControllerRestorer(ViewControllerRestorer restorer) {
        mRestorer = restorer;
    }

    /**
     * Sets whether the ToolbarContainerView should be given our unique elevation value.
     * @param shouldAddElevation true if should change the elevation, false otherwise
     */
    public void setShouldAddElevationToToolbarContainer(boolean shouldAddElevation) {
        mShouldAddElevationToToolbarContainer = shouldAddElevation;
    }

    /**
     * Gets whether toolbars will be suppressed.
     * @return true when they are not shown, false otherwise
     */
    public boolean isSuppressToolbars() {
        return mSuppressToolbars;
    }

    /**
     * Sets whether toolbars will be suppressed. When true they will not be shown
     * @param suppressToolbars true to suppress them, false otherwise
     */
    public void setSuppressToolbars(boolean suppressToolbars) {
        mSuppressToolbars = suppressToolbars;
    }

    @Override
    public void addNavigationListener(NavigationListener navigationListener) {
        mGlobalNavigationListeners.add(navigationListener);
    }

    @Override
    public void removeNavigationListener(NavigationListener navigationListener) {
        mGlobalNavigationListeners.remove(navigationListener);
    }

    @Override
    public ViewController getCurrentViewController() {
        // Null when nothing has been pushed yet or after clear.
        if (mNavigationEntries.isEmpty()) return null;
        return mNavigationEntries.peek().getViewController();
    }

    /**
     * Index 0 is the root; an index outside the stack yields null instead of throwing.
     */
    public ViewController getViewController(int index) {
        NavigationEntry entry = getNavigationEntry(index);
        return (entry != null) ? entry.getViewController() : null;
    }

    @Override
    public Toolbar getCurrentToolbar() {
        // An empty stack gives index -1, which getNavigationEntry turns into null.
        return getToolbar(mNavigationEntries.size() - 1);
    }

    public Toolbar getToolbar(int index) {
        NavigationEntry entry = getNavigationEntry(index);
        return (entry != null) ? entry.getToolbarContainerView().getToolbar() : null;
    }

    @Override
    public void startWith(final ViewController viewController) {
        // Wraps the controller in a request built with the builder's defaults.
        startWith(new NavigationRequest.Builder(viewController).create());
    }

    /**
     * Replaces the whole stack with a single new root. With an empty stack this is a plain goTo.
     * Otherwise the stack is emptied, the new entry is pushed at index 0 (so it gets the root's
     * navigation icon), and its views are added over the old top's, with its in-animation if it
     * has one. The old top's views stay on screen until the new entry is shown and are removed
     * only in the success callback.
     */
    @Override
    public void startWith(final NavigationRequest navigationRequest) {
        if (mNavigationEntries.isEmpty()) {
            goTo(navigationRequest);
            return;
        }

        // Captured before the stack is emptied, because afterwards the old top can no longer be
        // reached through the stack.
        final NavigationEntry topNavigationEntry = mNavigationEntries.peek();

        mNavigationEntries.removeAllElements();
        add(navigationRequest);
        addNavigationEntryViews(mNavigationEntries.peek(), false, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Runs the request's show callback before the old views are removed and before
                // listeners are told.
                if (navigationRequest.getOnShowCompleted() != null) {
                    navigationRequest.getOnShowCompleted().run();
                }
                removeViews(topNavigationEntry.getView(), topNavigationEntry.getToolbarContainerView());
                // Only the old top's controller is detached here; its view was removed from the
                // content group just before.
                topNavigationEntry.getViewController().detachView();
                notifyNavigationListeners();
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "startWith: addNavigationEntryViews:onFailure: ");
            }
        });
    }

    @Override
    public void goTo(ViewController viewController) {
        goTo(new NavigationRequest.Builder(viewController).create());
    }


    @Override
    public void goTo(final NavigationRequest navigationRequest) {
        goTo(navigationRequest, false);
    }

    /**
     * add pushes the entry first, so moveForward receives the new top and the navigation icon is
     * chosen for its final index.
     */
    protected void goTo(final NavigationRequest navigationRequest, boolean skipAnimation) {
        add(navigationRequest);
        moveForward(mNavigationEntries.peek(), skipAnimation);
    }

    /**
     * Pushes the new controller without animation, then drops the entry just beneath it by index,
     * so the stack keeps its size. For example [A, B] becomes [A, B, C] and then [A, C]; [A]
     * becomes [A, C] and then [C].
     */
    public void replace(final ViewController viewController) {
        goTo(new NavigationRequest.Builder(viewController).create(), true);

        if (mNavigationEntries.size() >= 2) {
            // The int argument selects Vector's remove-by-index overload, so the entry at that
            // position is removed, not an object.
            mNavigationEntries.remove(mNavigationEntries.size() - 2);
        }
    }

    @Override
    public void goBack() {
        if(canGoBack()){
            moveBackward(remove(),true);
        }
    }

    @Override
    public void goBackImmediate() {
        if(canGoBack()){
            moveBackward(remove(),false);
        }
    }

    /**
     * Pops until the entry at index is on top; only the final pop is animated. For example, with
     * five entries and index 1: the loop pops immediately to four and then three entries, and
     * goBack pops the last one, leaving entry 1 on top.
     */
    @Override
    public void goBack(int index) {
        // Note: goBack removes the entry, so a size larger than `index + 1` means it isn't on top yet
        if (mNavigationEntries.size() <= index + 1) return;

        // Stops while two entries remain above index, leaving exactly one for the animated goBack.
        while(mNavigationEntries.size() > index+2) {
            goBackImmediate();
        }
        goBack();
    }

    /**
     * True only while there is an entry beneath the top; goBack and goBackImmediate do nothing
     * otherwise.
     */
    public boolean canGoBack() {
        return mNavigationEntries.size() > 1;
    }

    /**
     * Empties both containers and the stack, then notifies listeners with null controllers and
     * size 0. Only the top entry is detached here; entries pushed through goTo while the view
     * existed already released their views when they were covered.
     */
    public void clear() {
        if(hasCreatedView()) {
            // Skipped when no view exists, since both groups are then null.
            mToolbarViewGroup.removeAllViews(); //assumes toolbarContainerView is child view of mToolbarViewGroup
            mContentViewGroup.removeAllViews(); //assumes view is child view of mContentViewGroup
        }

        if (!mNavigationEntries.empty()) {
            mNavigationEntries.peek().detach();
        }
        mNavigationEntries.clear();

        notifyNavigationListeners();
    }

    /**
     * Sets the {@link LayoutRes} for the toolbar container. This is optional and by default
     * {@link R.layout#eaf_toolbar_container_view} is used.
     *
     * @param toolbarContainerViewResId the toolbar container
     */
    public void setToolbarContainerViewResId(@LayoutRes int toolbarContainerViewResId) {
        // Affects only toolbar containers inflated afterwards; existing entries keep theirs until
        // their views are rebuilt.
        mToolbarContainerViewResId = toolbarContainerViewResId;
    }

    public FloatingActionButton getToolbarFab() {
        // Null before createView, after detachView, or when the layout has no view with this id.
        return mToolbarFab;
    }

    /**
     * Read when a root toolbar's navigation icon is configured, so only toolbars configured
     * afterwards pick it up.
     */
    public void setToolbarCloseIconResId(@DrawableRes Integer resId) { mToolbarCloseIconResId = resId; }

    /**
     * Read through getNavigationIconResId when a non-root toolbar is configured.
     */
    public void setToolbarBackIconResId(@DrawableRes Integer resId) { mToolbarBackIconResId = resId; }

    /**
     * Applied as each toolbar container is inflated in createExtendedHeightToolbarContainer.
     */
    public void setToolbarOverflowIconResId(@DrawableRes Integer resId) { mToolbarOverflowIconResId = resId; }

    /**
     * Returns the {@link LayoutRes} to give to a {@link LayoutInflater} to create the {@link View} for this
     * NavigationViewController.
     * @return the {@link LayoutRes} to give to a {@link LayoutInflater}
     */
    protected int getLayoutId() {
        // A subclass returning another layout must keep views with the ids from
        // getToolbarViewGroupId and getContentViewGroupId, since createView looks them up in it
        // and later navigation adds views to both.
        return R.layout.eaf_navigation_view_controller;
    }

    /**
     * Gets the id for the toolbar ViewGroup container.
     * @return the id for the toolbar ViewGroup container
     */
    protected int getToolbarViewGroupId() {
        return R.id.eaf_navigation_toolbar_container;
    }

    /**
     * Gets the id for the content ViewGroup container.
     * @return the id for the content ViewGroup container
     */
    protected int getContentViewGroupId() {
        return R.id.eaf_navigation_content;
    }


    protected int getNavigationIconResId() {
        // Falls back to the built-in back arrow when no back icon has been set.
        return mToolbarBackIconResId != null ? mToolbarBackIconResId : R.drawable.eaf_arrow_back_white_24dp;
    }

    protected DependencyContainer createChildViewControllerDependencyContainer(ToolbarContainerView toolbarContainerView,
                                                                               ViewController childViewController) {
        return createChildViewControllerDependencyBuilder(toolbarContainerView, childViewController).create();
    }

    /**
     * Starts from the child's own dependency container when it has one, otherwise from this
     * controller's. It copies that into a builder and adds the toolbar container as a dependency,
     * so the child can look its toolbar up by class, as recreateView does.
     */
    protected DependencyContainer.Builder createChildViewControllerDependencyBuilder(ToolbarContainerView toolbarContainerView,
                                                                                     ViewController childViewController) {
        DependencyContainer dependencyContainer;
        if(childViewController == null || childViewController.getDependencyContainer() == null){
            dependencyContainer = getDependencyContainer();
        } else {
            dependencyContainer = childViewController.getDependencyContainer();
        }

        DependencyContainer.Builder dependencyContainerBuilder = new DependencyContainer.Builder(dependencyContainer);
        return dependencyContainerBuilder.setDependency(toolbarContainerView);
    }

    /**
     * Configures the navigation icon in the {@param toolbarContainerView}
     * @param toolbarContainerView {@link ToolbarContainerView} for a {@link NavigationEntry}
     */
    protected void configNavigationIcon(ToolbarContainerView toolbarContainerView) {
        // Uses the current top index, so it must run after the entry is pushed; add does so.
        configNavigationIcon(toolbarContainerView, mNavigationEntries.size() - 1);
    }

    /**
     * Configures the navigation icon in the {@param toolbarContainerView}
     * @param toolbarContainerView to configure navigation icon in
     * @param index of {@link ViewController} {@param toolbarContainerView} is for
     */
    protected void configNavigationIcon(ToolbarContainerView toolbarContainerView, int index) {
        // Index 0 is the root and gets the close icon; every later index gets the back icon.
        if(index > 0){
            configNavigationIconForSubsequentViewControllers(toolbarContainerView);
        } else {
            configNavigationIconForFirstViewController(toolbarContainerView);
        }
    }

    /**
     * Sets the close icon as the navigation icon, or no navigation icon when no close icon is set.
     *
     * @param toolbarContainerView to configure navigation icon in
     */
    protected void configNavigationIconForFirstViewController(ToolbarContainerView toolbarContainerView) {
        // Only the icon is set here; no click listener is attached for the root's navigation icon.
        if (mToolbarCloseIconResId == null) {
            toolbarContainerView.getToolbar().setNavigationIcon(null);
        } else {
            toolbarContainerView.getToolbar().setNavigationIcon(mToolbarCloseIconResId);
        }
    }

    /**
     * Sets the back icon in the {@link Toolbar} and on click calls {@link #onUpPressed()} which will
     * eventually show the previous {@link ViewController}
     *
     * @param toolbarContainerView to configure navigation icon in
     */
    protected void configNavigationIconForSubsequentViewControllers(ToolbarContainerView toolbarContainerView) {
        toolbarContainerView.getToolbar().setNavigationIcon(getNavigationIconResId());
        // A click goes through onUpPressed, so the child controller can still consume it before
        // the stack is popped.
        toolbarContainerView.getToolbar().setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onUpPressed();
            }
        });
    }

    /**
     * Returns null for an index out of range instead of letting Vector.get throw.
     */
    private NavigationEntry getNavigationEntry(int index) {
        if (index >= mNavigationEntries.size()) return null;
        if (index < 0) return null;

        return mNavigationEntries.get(index);
    }

    /**
     * Adds the entry's content and toolbar views on top of the current children and hides the
     * toolbar group. Once the entry is in place, with no animation or after the in-animation ends,
     * it shows the group again unless toolbars are suppressed, then calls the callback's
     * onSuccess. If no view exists or the child's createView throws, it returns without calling
     * the callback, so the caller's success step never runs.
     */
    private void addNavigationEntryViews(NavigationEntry navigationEntry, final boolean skipAnimation, final FutureCallback<Object> completedRunnable) {
        if(!hasCreatedView()) return;
        final View view;
        try {
            // getView may call the child's createView for the first time, which is why this call
            // is guarded.
            view = navigationEntry.getView();
        } catch (Exception e) {
            Log.e(TAG, "Unable to createView for " + navigationEntry.getViewController().getClass(), e);
            return;
        }

        final ToolbarContainerView toolbarContainerView = navigationEntry.getToolbarContainerView();

        // remove views from parent, if they exist, so there isn't an exception thrown when adding them
        removeFromParent(view);
        removeFromParent(toolbarContainerView);

        // addView appends, so the new view becomes the last child and is drawn above the previous
        // one; moveForward relies on the last child being the view on screen.
        mContentViewGroup.addView(view);
        mToolbarViewGroup.addView(toolbarContainerView);
        // Hidden while the content animates in, so the new toolbar does not appear before its
        // content.
        mToolbarViewGroup.setVisibility(View.GONE);

        // skipAnimation wins over any animator, and an in-animator id of 0 or less counts as none.
        if (skipAnimation || !navigationEntry.hasInAnimation()) {
            if (!isSuppressToolbars()){
                mToolbarViewGroup.setVisibility(View.VISIBLE);
            }

            if (completedRunnable != null) {
                completedRunnable.onSuccess(null);
            }
        } else {
            doViewAnimation(navigationEntry.getAnimatorResIdIn(), view, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isSuppressToolbars()){
                        mToolbarViewGroup.setVisibility(View.VISIBLE);
                    }

                    if (completedRunnable != null) {
                        completedRunnable.onSuccess(null);
                    }
                }
            });
        }
    }

    /**
     * Captures the views currently on screen, which are the last children, before adding the new
     * ones so it knows what to remove later. On success it removes them, then saves the state of
     * the entry now beneath the top, releases its cached view and detaches its controller, so only
     * the top entry keeps a view. Finally it runs the new entry's completion runnable and notifies
     * listeners.
     */
    private void moveForward(final NavigationEntry navigationEntry, boolean skipAnimation) {
        final View currentViewToRemove = hasCreatedView() && mContentViewGroup.getChildCount() > 0 ? mContentViewGroup.getChildAt(mContentViewGroup.getChildCount() - 1) : null;
        final View currentToolbarToRemove = hasCreatedView() && mToolbarViewGroup.getChildCount() > 0 ? mToolbarViewGroup.getChildAt(mToolbarViewGroup.getChildCount() - 1) : null;
        addNavigationEntryViews(navigationEntry, skipAnimation, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                removeViews(currentViewToRemove, currentToolbarToRemove);

                int entrySize = mNavigationEntries.size();
                if(entrySize > 1){
                    NavigationEntry previousNavigationEntry = mNavigationEntries.get(entrySize - 2);
                    // State is saved before the view is cleared so that the next getView passes
                    // the latest state to createView when the entry is revealed again.
                    previousNavigationEntry.saveState();
                    previousNavigationEntry.clearView();
                    previousNavigationEntry.getViewController().detachView();
                }
                if (navigationEntry.getOnCompleted() != null) {
                    navigationEntry.getOnCompleted().run();
                }
                notifyNavigationListeners();
            }

            @Override
            public void onFailure(Throwable t) {
                // Undoes the push that goTo made before calling moveForward.
                mNavigationEntries.pop();
            }
        });
    }

    /**
     * The popped entry is passed in, and the revealed entry is now the stack's top. The revealed
     * views are inserted at index 0, beneath the popped ones, so the out-animation plays over
     * them. Afterwards the popped views are removed, the popped entry is detached, the revealed
     * entry's completion runnable runs, and listeners are told with the popped controller as the
     * previous one.
     */
    private void moveBackward(final NavigationEntry navigationEntry, boolean animate) {
        // When no view exists the pop made by remove still stands; the top's views are then built
        // on the next createView.
        if (mNavigationEntries.empty() || !hasCreatedView()) return;

        final View topToolbar = navigationEntry.getToolbarContainerView();
        ToolbarContainerView revealedToolbarContainerView = mNavigationEntries.peek().getToolbarContainerView();

        final View topView = navigationEntry.getView();
        // Because moveForward cleared this entry's view, getView normally creates it again here
        // from the state saved at that time.
        View revealedView = mNavigationEntries.peek().getView();

        // The revealed entry's runnable, so it runs every time that entry comes back to the top,
        // not only when it was first shown.
        final Runnable onCompleted = mNavigationEntries.peek().getOnCompleted();

        removeFromParent(revealedToolbarContainerView);
        removeFromParent(revealedView);
        mContentViewGroup.addView(revealedView, 0);
        mToolbarViewGroup.addView(revealedToolbarContainerView, 0);
        if (animate && navigationEntry.hasOutAnimation()) {
            doViewAnimation(navigationEntry.getAnimatorResIdOut(), topView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeViews(topView, topToolbar);
                    navigationEntry.detach();
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                    notifyNavigationListeners(navigationEntry.getViewController());
                }
            });
        } else {
            removeViews(topView, topToolbar);
            navigationEntry.detach();
            if (onCompleted != null) {
                onCompleted.run();
            }
            notifyNavigationListeners(navigationEntry.getViewController());
        }
    }

    /**
     * Either argument may be null and is then skipped.
     */
    private void removeViews(final View view, final View toolbarView) {
        if (view != null) {
            mContentViewGroup.removeView(view);
        }

        if (toolbarView != null) {
            mToolbarViewGroup.removeView(toolbarView);
        }
    }

    private void doViewAnimation(int animRes, View view, Animator.AnimatorListener animatorListener) {
        // The animator is loaded from a resource id with this controller's context and targets the
        // given view; the listener decides what happens when it ends.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), animRes);
        animator.setTarget(view);
        animator.addListener(animatorListener);
        animator.start();
    }

    private void notifyNavigationListeners() {
        notifyNavigationListeners(null);
    }

    /**
     * When no previous controller is given and the stack has at least two entries, the entry
     * beneath the top is used; for three entries that is index 1. Current is null for an empty
     * stack, and size is passed through as the stack depth.
     */
    private void notifyNavigationListeners(@Nullable ViewController previousViewController) {
        int size = mNavigationEntries.size();
        ViewController currentViewController = null;
        if (size > 0) {
            currentViewController = mNavigationEntries.peek().getViewController();
        }

        if (previousViewController == null && size > 1) {
            int index = mNavigationEntries.indexOf(mNavigationEntries.peek()) - 1;
            previousViewController = mNavigationEntries.get(index).getViewController();
        }

        notifyNavigationListeners(previousViewController, currentViewController, size);
    }

    private void notifyNavigationListeners(ViewController previousViewController,
                                           ViewController currentViewController,
                                           int size) {
        // Each listener receives the same previous, current and size values, in the order the
        // listeners were added.
        if (mGlobalNavigationListeners != null) {
            for (NavigationListener listener : mGlobalNavigationListeners) {
                listener.onNavigationComplete(previousViewController, currentViewController, size);
            }
        }
    }

    /**
     * Builds an entry from a request: it falls back to a placeholder key when the request has none
     * and takes the animators and the saved state for the first createView. It inflates a fresh
     * toolbar container and gives the controller a dependency container that includes it before
     * the entry is pushed, so the child's createView can find its toolbar.
     */
    private void add(final NavigationRequest navigationRequest) {
        final ViewController viewController = navigationRequest.getViewController();
        String key = navigationRequest.getKey();
        if (key == null) {
            key = NavigationEntry.UNSPECIFIED_KEY;
        }

        int animatorResIdIn = navigationRequest.getAnimatorResIdIn();
        int animatorResIdOut = navigationRequest.getAnimatorResIdOut();

        Bundle viewControllerStateBundle = navigationRequest.getSavedState();
        ToolbarContainerView toolbarContainerView = createExtendedHeightToolbarContainer();

        DependencyContainer dependencyContainer = createChildViewControllerDependencyContainer(toolbarContainerView, viewController);
        viewController.setDependencyContainer(dependencyContainer);

        NavigationEntry navigationEntry = new NavigationEntry(mContentViewGroup, key, viewController,
                animatorResIdIn, animatorResIdOut, toolbarContainerView, viewControllerStateBundle, navigationRequest.getOnShowCompleted());
        add(navigationEntry, toolbarContainerView);
    }

    /**
     * Rebuilds one entry from its saved bundle. If the controller cannot be recreated the entry is
     * skipped, so the restored stack is shorter and later entries move down one index. Key,
     * animators and controller state are read by the bundle constructor.
     */
    private void add(Bundle savedState) {
        ToolbarContainerView toolbarContainerView = createExtendedHeightToolbarContainer();
        ViewController viewController = recreateViewController(NavigationEntry.getClassName(savedState), NavigationEntry.getKey(savedState));
        if (viewController == null) return;

        DependencyContainer dependencyContainer = createChildViewControllerDependencyContainer(toolbarContainerView, viewController);
        viewController.setDependencyContainer(dependencyContainer);

        NavigationEntry entry = new NavigationEntry(mContentViewGroup, savedState, viewController, toolbarContainerView);
        add(entry, toolbarContainerView);
    }

    private void add(NavigationEntry navigationEntry, ToolbarContainerView toolbarContainerView) {
        mNavigationEntries.push(navigationEntry);
        // Runs after the push, so configNavigationIcon sees the new entry's own index.
        configNavigationIcon(toolbarContainerView);
    }

    /**
     * Pops the top entry and, when a view exists, removes the last child of the toolbar group,
     * which is the popped entry's toolbar while it is on screen.
     */
    private NavigationEntry remove() {
        NavigationEntry entry = mNavigationEntries.pop();

        if(hasCreatedView()){
            mToolbarViewGroup.removeViewAt(mToolbarViewGroup.getChildCount() - 1);
        }

        return entry;
    }

    private ToolbarContainerView createExtendedHeightToolbarContainer() {
        LayoutInflater inflater = getDependencyContainer().getLayoutInflater();
        // Inflated with the toolbar group as parent only for layout parameters; it is not
        // attached, and the group may be null here when no view exists.
        ToolbarContainerView toolbarContainerView = (ToolbarContainerView) inflater.inflate(getToolbarContainerViewResId(), mToolbarViewGroup, false);
        if (mShouldAddElevationToToolbarContainer) {
            // The owner reads the field at call time, so it follows whatever toolbar group exists
            // then, and reports elevation 0 while there is none.
            toolbarContainerView.setElevationOwner(new ElevationOwner() {
                @Override
                public void setElevation(float elevation) {
                    if (mToolbarViewGroup != null) {
                        ViewCompat.setElevation(mToolbarViewGroup, elevation);
                    }
                }

                @Override
                public float getElevation() {
                    if(mToolbarViewGroup == null){
                        Log.w(TAG, "toolbar view group is null");
                        return 0;
                    } else {
                        return ViewCompat.getElevation(mToolbarViewGroup);
                    }
                }
            });
        }
        // Every container gets the elevation from the dimension resource, whether or not the owner
        // was installed.
        toolbarContainerView.setElevation(getContext().getResources().getDimension(R.dimen.eaf_toolbar_elevation));

        if (mToolbarOverflowIconResId != null) {
            toolbarContainerView.getToolbar().setOverflowIcon(getContext().getResources().getDrawable(mToolbarOverflowIconResId));
        }

        return toolbarContainerView;
    }

    @LayoutRes
    private int getToolbarContainerViewResId() {
        return mToolbarContainerViewResId;
    }

    /**
     * True only between createView and detachView.
     */
    private boolean hasCreatedView(){
        return mContentViewGroup != null && mToolbarViewGroup != null;
    }

    /**
     * Does nothing unless the bundle has the entry count. Entries are pushed in index order so the
     * root goes in first, and indices without a bundle are skipped. Only the top entry's views are
     * then attached.
     */
    private void restoreState(Bundle savedState) {
        if(!savedStateHasRequiredEntries(savedState)){
            return;
        }

        int entryCount = savedState.getInt(STATE_KEY_NAV_ENTRY_COUNT);


        for (int i = 0; i < entryCount; ++i) {
            if (savedState.containsKey(String.valueOf(i))) {
                Bundle entryState = savedState.getBundle(String.valueOf(i));
                add(entryState);
            }
        }

        showTopNavigationEntry();
    }

    /**
     * Tries the restorer first when it claims it can build this class and key; otherwise it calls
     * the class's no-arg constructor. Any exception, such as an unknown class name, a missing
     * no-arg constructor or a failed cast, is logged and yields null.
     */
    private ViewController recreateViewController(String viewControllerClassName, String viewControllerKey) {
        try {
            ViewController viewController;
            Class viewControllerClazz = Class.forName(viewControllerClassName);

            if (mRestorer != null && mRestorer.canCreateViewController(viewControllerClazz, viewControllerKey)) {
                viewController = mRestorer.createViewController(viewControllerClazz, viewControllerKey);
            } else {
                viewController = (ViewController) viewControllerClazz.newInstance();
            }

            return viewController;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    private boolean savedStateHasRequiredEntries(Bundle savedState) {
        return savedState != null &&
                savedState.containsKey(STATE_KEY_NAV_ENTRY_COUNT);
    }

    /**
     * Rebuilds views for entries kept in memory across detachView. Each entry gets a new toolbar
     * container and dependency container, and its state is taken from the bundle at the same index
     * when a saved state is given, otherwise null. Icons are reconfigured by index, and listeners
     * are told once per entry with sizes 1 to n, as if the stack were rebuilt one entry at a time.
     */
    private void recreateViews(Bundle previousSavedState) {
        for (int i = 0; i < mNavigationEntries.size(); ++i) {
            NavigationEntry entry = mNavigationEntries.get(i);

            ToolbarContainerView toolbarContainerView = createExtendedHeightToolbarContainer();
            ViewController entryViewController = entry.getViewController();

            int previousIndex = i - 1;
            ViewController previousViewController = null;
            if(previousIndex >= 0){
                NavigationEntry previousNavigationEntry = mNavigationEntries.get(previousIndex);
                previousViewController = previousNavigationEntry.getViewController();
            }

            Bundle entryState = null;
            if (previousSavedState != null) {
                // The entry bundle was written by saveState under its stack index, and this
                // extracts the controller's part of it.
                entryState = NavigationEntry.getViewControllerState(previousSavedState.getBundle(String.valueOf(i)));
            }

            DependencyContainer dependencyContainer = createChildViewControllerDependencyContainer(toolbarContainerView, entryViewController);
            entry.recreateView(mContentViewGroup, dependencyContainer, entryState);
            configNavigationIcon(toolbarContainerView, i);
            notifyNavigationListeners(previousViewController, entryViewController, i + 1);
        }

        showTopNavigationEntry();
    }


    /**
     * Attaches only the top entry's views; entries beneath get their views created later, when
     * moveBackward reveals them.
     */
    private void showTopNavigationEntry() {
        if (!mNavigationEntries.empty()) {
            NavigationEntry topEntry = mNavigationEntries.peek();
            ToolbarContainerView topToolbar = topEntry.getToolbarContainerView();
            View topView = topEntry.getView();

            // remove views from parent, if they exist, so there isn't an exception thrown when adding them
            removeFromParent(topToolbar);
            removeFromParent(topView);

            mToolbarViewGroup.addView(topToolbar);
            mContentViewGroup.addView(topView);
        }
    }

    private void removeFromParent(@NonNull View view) {
        ViewParent parent = view.getParent();
        // Views with no parent, or with a parent that is not a ViewGroup, are left as they are.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * One slot in the stack. It holds the controller, a lazily created view, the toolbar
     * container, the group the view is created in, the in and out animators, the state passed to
     * the next createView and an optional completion runnable. It is written out by getStateBundle
     * and rebuilt by the bundle constructor.
     */
    public static class NavigationEntry {
        /**
         * Keys inside each entry's bundle; the static getters below read the same keys.
         */
        protected static final String STATE_KEY_VC_CLASS_NAME = "vcClassName";
        protected static final String STATE_KEY_VC_KEY = "vcKey";
        protected static final String STATE_KEY_VC_STATE = "vcState";
        protected static final String STATE_KEY_ANIMATOR_RES_ID_IN = "animatorResIdIn";
        protected static final String STATE_KEY_ANIMATOR_RES_ID_OUT = "animatorResIdOut";

        /**
         * Placeholder key given to entries whose request has no key.
         */
        private static final String UNSPECIFIED_KEY = "";

        protected String mKey;
        protected ViewController mViewController;
        protected int mAnimatorResIdIn;
        protected int mAnimatorResIdOut;
        protected ViewGroup mViewGroup;
        protected Bundle mSavedState;
        protected ToolbarContainerView mToolbarView;
        protected View mView;
        protected Runnable mOnCompleted;

        /**
         * Initializes this NavigationEntry instance.
         * @param viewGroup the container for this entry's corresponding View.
         * @param key the key for this entry
         * @param viewController the ViewController for this entry.
         * @param animatorResIdIn the animator to animate the {@link NavigationViewController#mContentViewGroup in view}. set to 0 for no animation
         * @param animatorResIdOut the animator to animate the {@link NavigationViewController#mContentViewGroup out view}. set to 0 for no animation
         * @param toolbarView the ToolbarContainerView for this entry's corresponding {@link NavigationEntry#mView}.
         * @param savedState the state to recreate the view from. See {@link ViewController#saveState}.
         * @param onCompleted runnable invoked after navigation to entry completes
         */
        public NavigationEntry(ViewGroup viewGroup, String key, ViewController viewController,
                               int animatorResIdIn, int animatorResIdOut,
                               ToolbarContainerView toolbarView, Bundle savedState, Runnable onCompleted) {
            mKey = key;
            mViewController = viewController;
            mAnimatorResIdIn = animatorResIdIn;
            mAnimatorResIdOut = animatorResIdOut;
            mViewGroup = viewGroup;
            mSavedState = savedState;
            mToolbarView = toolbarView;
            mOnCompleted = onCompleted;
        }

        /**
         * Builds an entry from a bundle made by getStateBundle; the completion runnable is not
         * saved, so restored entries have none.
         */
        public NavigationEntry(ViewGroup viewGroup, Bundle savedState, ViewController viewController,
                               ToolbarContainerView toolbarView) {
            this(viewGroup,
                    savedState.getString(STATE_KEY_VC_KEY),
                    viewController,
                    savedState.getInt(STATE_KEY_ANIMATOR_RES_ID_IN),
                    savedState.getInt(STATE_KEY_ANIMATOR_RES_ID_OUT),
                    toolbarView,
                    savedState.getBundle(STATE_KEY_VC_STATE),
                    null);
        }

        /**
         * Lets the navigation controller read the class name before any entry exists, so it can
         * recreate the controller.
         */
        public static String getClassName(@NonNull Bundle navigationEntryState) {
            return navigationEntryState.getString(STATE_KEY_VC_CLASS_NAME);
        }
        public static String getKey(@NonNull Bundle navigationEntryState) {
            return navigationEntryState.getString(STATE_KEY_VC_KEY);
        }

        public static Bundle getViewControllerState(@NonNull Bundle navigationEntryState) {
            return navigationEntryState.getBundle(STATE_KEY_VC_STATE);
        }


        public String getKey() {
            return mKey;
        }

        public ViewController getViewController() {
            return mViewController;
        }

        public int getAnimatorResIdIn() {
            return mAnimatorResIdIn;
        }

        public int getAnimatorResIdOut() {
            return mAnimatorResIdOut;
        }

        /**
         * Creates the corresponding View with {@link ViewController#createView} if not already created.
         * @return the corresponding View
         */
        public View getView() {
            // Cached after the first call, so the child's createView runs once until clearView or
            // detach drops the cache; the next call then builds a new view from mSavedState.
            if (mView == null) {
                mView = mViewController.createView(mViewGroup, mSavedState);
            }
            return mView;
        }

        public ToolbarContainerView getToolbarContainerView() {
            return mToolbarView;
        }

        public boolean hasInAnimation() {
            // An animator id of 0 or below means no in-animation.
            return mAnimatorResIdIn > 0;
        }

        public boolean hasOutAnimation() {
            return mAnimatorResIdOut > 0;
        }

        /**
         * Gets a {@link Bundle} to be used with {@link #recreateView}
         * see {@link ViewController#saveState()}
         * @return a save state
         */
        public Bundle getStateBundle() {
            // Records the controller's class name so recreateViewController can load it again, and
            // nests the controller's own saved state under its key.
            Bundle bundle = new Bundle();
            bundle.putString(STATE_KEY_VC_KEY, mKey);
            bundle.putInt(STATE_KEY_ANIMATOR_RES_ID_IN, mAnimatorResIdIn);
            bundle.putInt(STATE_KEY_ANIMATOR_RES_ID_OUT, mAnimatorResIdOut);
            bundle.putString(STATE_KEY_VC_CLASS_NAME, mViewController.getClass().getName());
            bundle.putBundle(STATE_KEY_VC_STATE, mViewController.saveState());
            return bundle;
        }

        /**
         * Configures this entry for a new call to {@link ViewController#createView} on its ViewController.
         * @param viewGroup the container for this entry's corresponding View.
         * @param childViewControllerDependencyContainer the dependencies for the ViewController, including the ToolbarContainerView.
         * @param savedState the savedState to recreate the view from.
         */
        public void recreateView(ViewGroup viewGroup, DependencyContainer childViewControllerDependencyContainer, Bundle savedState) {
            // Takes the toolbar container out of the new dependency container, so the toolbar and
            // the controller's dependencies stay the same object.
            mToolbarView = childViewControllerDependencyContainer.get(ToolbarContainerView.class);
            mViewController.setDependencyContainer(childViewControllerDependencyContainer);

            mViewGroup = viewGroup;
            mSavedState = savedState;
        }

        /**
         * Cache the (maybe new) state bundle.
         */
        public void saveState() {
            // Overwrites the cached state so the next createView from getView starts from what the
            // controller holds now.
            mSavedState = mViewController.saveState();
        }

        /**
         * Clears the cached view.
         */
        public void clearView() {
            mView = null;
        }

        /**
         * Acts only while a view exists; a second call just logs and returns. It keeps the
         * controller, key, animators and saved state, so recreateView can bring the entry back
         * after the view group and toolbar references are dropped.
         */
        public void detach() {
            if(mView == null){
                Log.d(TAG, "detach: entry already detached!");
                return;
            }
            mViewController.detachView();
            mView = null;
            mViewGroup = null;
            mToolbarView = null;
        }

        /**
         * Run by moveForward when this entry is first shown and by moveBackward each time it is
         * revealed again.
         */
        public Runnable getOnCompleted() {
            return mOnCompleted;
        }
    }
}
