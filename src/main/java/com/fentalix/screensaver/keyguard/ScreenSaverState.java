/*
 * Holds a static label and five static int states; only stateD starts at one.
 */
package com.fentalix.screensaver.keyguard;

public final class ScreenSaverState
{
  private static String label;
  private static int stateA = 0;
  private static int stateB = 0;
  private static int stateC = 0;
  private static int stateD = 1;
  private static int stateE = 0;
}
