package ru.lanvidex.data;

public final class R {
  private R() {
  }
}
