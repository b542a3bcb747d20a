#!/usr/bin/env bash
# Starts the app the way its users do (src/start/java/com/drarodor/hdm/StartApp.java): the API server
# stand-in on a free port, the app in Robolectric, a login, and the screens' texts printed.
# Usage: ./start.sh [user] [password]   (default: the shipped user zhangsan / 123456)
cd "$(dirname "$0")" || exit 1
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.user="${1:-zhangsan}" -Dstart.password="${2:-123456}"
