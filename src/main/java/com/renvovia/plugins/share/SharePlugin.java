/*
 * Declares a Cordova plugin that has only a no-argument constructor.
 */
package com.renvovia.plugins.share;

import org.apache.cordova.CordovaPlugin;

public class SharePlugin extends CordovaPlugin {

    public SharePlugin() {}

}
