/*
 * Shared base for challenge screens. When the dependency container is set, it puts the subclass's
 * title on the container's toolbar. A cancel request gets a CANCEL response that carries no
 * credential or error.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import com.esri.apps.authentication.signin.authchallenge.ChallengeViewController;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.views.ToolbarContainerView;
import com.esri.apps.viewcontrollers.BaseViewController;
import com.esri.apps.views.Toolbar;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;

/**
 * Basic implementation of a ChallengeViewController.
 */

public abstract class BaseChallengeViewController extends BaseViewController implements ChallengeViewController {

    @Override
    public void setDependencyContainer(DependencyContainer dependencyContainer) {
        super.setDependencyContainer(dependencyContainer);

        //Set the toolbar title to this controller's title
        ToolbarContainerView toolbarContainerView = dependencyContainer.get(ToolbarContainerView.class);
        // If either the toolbar container or its toolbar is absent, the title step is skipped.
        if(toolbarContainerView != null) {
            Toolbar toolbar = toolbarContainerView.getToolbar();
            if (toolbar != null) {
                // The title comes from the subclass. The subclasses shown read it as a string
                // resource through the dependency container's current activity.
                toolbar.setTitle(getTitle());
            }
        }
    }

    @Override
    public AuthenticationChallengeResponse getCancelResult() {
        return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
    }
}
