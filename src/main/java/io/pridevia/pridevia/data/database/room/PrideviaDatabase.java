/*
 * Room database base type exposing a single user data-access object.
 */
package io.pridevia.pridevia.data.database.room;

import androidx.room.RoomDatabase;

import app.user2.UserDao;

public abstract class PrideviaDatabase extends RoomDatabase {
  public abstract UserDao getUserDao();
}
