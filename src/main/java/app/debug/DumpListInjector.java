package app.debug;

import app.session.SessionManager;
import app.storage.LocationSender;

public final class DumpListInjector {
  public static void setRepo(DumpListActivity target, SessionManager repo) {
    target.repo = repo;
  }

  public static void setSettings(DumpListActivity target, LocationSender settings) {
    target.settings = settings;
  }
}
