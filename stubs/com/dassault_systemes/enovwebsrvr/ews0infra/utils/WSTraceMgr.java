// Stand-in for the web server's trace manager, which can't be had here: errors go to standard error.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTraceMgr {

  // Writes the error and its stack trace to standard error.
  public static void printError(Throwable error) {
    error.printStackTrace();
  }
}
