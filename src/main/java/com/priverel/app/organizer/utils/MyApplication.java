/*
 * Custom Application class whose onCreate only runs the framework's default startup.
 */
package com.priverel.app.organizer.utils;

import android.app.Application;

import com.priverel.app.organizer.AllInstalled;

public class MyApplication extends Application {
  AllInstalled mainActivity;

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

}
