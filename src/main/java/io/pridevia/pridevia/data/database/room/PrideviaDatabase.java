package io.pridevia.pridevia.data.database.room;

import androidx.room.o0_2;

import app.user2.UserDao;

public abstract class PrideviaDatabase extends o0_2 {
  /**
   * Single DAO entry point for the user table.
   */
  public abstract UserDao getUserDao();
}
