// Stand-in for Firebase In-App Messaging (model.Action): the url a message's button opens.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;

    public Action(String actionUrl) { this.actionUrl = actionUrl; }

    public String getActionUrl() { return actionUrl; }
}
