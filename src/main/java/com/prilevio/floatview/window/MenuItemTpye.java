/*
 * Enumerates the menu item kinds used by the float view window.
 */
package com.prilevio.floatview.window;

public enum MenuItemTpye {
  person,
  cs,
  video,
  fb,
  newsandactivity,
  fhide,
  game,
  web,
    gif,
    bind
}
