#!/usr/bin/env bash
# Builds the suite, starts the joke server stand-in on port 8077 and the phone with the app on it
# (under Xvfb on :77 where there is no screen). Arguments go to the phone's JVM, e.g. -Dcontacts=FILE.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
java -cp target/makemehappy-phone.jar JokeServer 8077 &
trap 'kill $(jobs -p)' EXIT
if [ -z "$DISPLAY" ]; then
	Xvfb :77 & export DISPLAY=:77
fi
java "$@" -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8077 -cp "target/dependency/*:target/makemehappy-phone.jar" \
	org.microemu.app.Main --appclasspath target/makemehappy.jar --propertiesjad MakeMeHappy.jad --quit MakeMeHappy
