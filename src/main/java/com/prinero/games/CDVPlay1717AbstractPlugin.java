/*
 * Base for Cordova plugins that dispatch JavaScript calls by reflection. execute looks up a public
 * method named after the action that takes (JSONArray, CallbackContext) and runs it on the UI
 * thread. setListener keeps one CDVListener per plugin and hands it to the subclass.
 */
package com.prinero.games;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public abstract class CDVPlay1717AbstractPlugin extends CordovaPlugin {

    private CDVListener listener;

    public abstract void setListener(CDVListener listener);

    /**
     * Only the first call creates a listener and passes it to the subclass. Later calls just
     * repoint it at the new callback, so SDK registrations made with it stay in place.
     */
    public void setListener(JSONArray args, CallbackContext callbackContext) {
        if (listener == null)
            setListener(listener = new CDVListener(callbackContext));
        else
            listener.setCallbackContext(callbackContext);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            var method = getClass().getMethod(action, JSONArray.class, CallbackContext.class);
            cordova.getActivity().runOnUiThread(() -> {
                try {
                    method.invoke(this, args, callbackContext);
                } catch (ReflectiveOperationException e) {
                    callbackContext.error(String.valueOf(e.getCause()));
                }
            });
            // Returns true before the action has run, and the result reaches JavaScript later
            // through callbackContext. Returning false for an unknown action lets Cordova reply
            // with an invalid-action error.
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
