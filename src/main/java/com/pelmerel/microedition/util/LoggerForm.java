package com.pelmerel.microedition.util;

import javax.microedition.lcdui.Form;

/**
 * The log screen of the location engine: one line per message, newest last,
 * the oldest dropped beyond MAX_LINES. A MIDlet shows it with Display.setCurrent.
 * Levels: 0 for each position, 2 for session events.
 */
public class LoggerForm extends Form {

  private static final int MAX_LINES = 50;
  private static LoggerForm instance;

  private LoggerForm () {
    super ("Location log");
  }

  public static synchronized LoggerForm getInstance () {
    if (instance == null) {
      instance = new LoggerForm ();
    }
    return instance;
  }

  public synchronized void log (int level, String text) {
    if (size () >= MAX_LINES) {
      delete (0);
    }
    append (new StringBuffer ().append (level).append (": ").append (text).append ('\n').toString ());
  }
}
