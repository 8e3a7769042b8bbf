#!/bin/sh
# Usage: ./aar.sh [mvn args]   e.g. ./aar.sh -B -ntp test   (no -q in CI: it hides Surefire's "Tests run" line)
# Maven puts no AAR on a class path, so this makes build/androidx.jar (classes of every androidx.* artifact that
# profile "aar" and the test deps pull in, plus all R classes; pom.xml has it as a system dependency) and
# build/app.ap_ (resource APK that Robolectric loads, see test_config.properties). Redone when older than
# pom.xml, res, the manifest or this script.
set -e
cd "$(dirname "$0")"
A=/usr/lib/android-sdk/build-tools/debian/aapt2 FW=/usr/share/android-framework-res/framework-res.apk
[ -x $A ] && [ -f $FW ] || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
if [ ! -f build/androidx.jar ] || [ -n "$(find aar.sh pom.xml src/main/AndroidManifest.xml src/main/res -newer build/androidx.jar)" ]; then
  rm -rf build; mkdir -p build/lib; cd build
  mvn -q -f ../pom.xml -Paar dependency:tree -Dverbose -DoutputFile="$PWD/tree.txt"
  # newest version of each androidx artifact in the tree, as Gradle picks it; groups that Gradle keeps at one
  # version (its module metadata has constraints that Maven's POMs lack) get their newest; type from POM packaging
  grep -o 'androidx\.[^ :]*:[^ :]*:[a-z]*:[^ :]*' tree.txt | awk -F: '{print $1":"$2":"$4}' | sort -t: -k3V |
  awk -F: '{v[$1":"$2]=$3; m[$1]=$3} END {for (k in v) {split(k, p, ":"); print k":"v[k]":"\
    (p[1] ~ /^androidx[.](activity|lifecycle|savedstate|collection|emoji2|test[.]espresso)$/ ? m[p[1]] : v[k])}}' |
  while IFS=: read g a s v; do
    grep -qs '<packaging>aar' "${MAVEN_REPO:-$HOME/.m2/repository}/$(echo $g | tr . /)/$a/$s/$a-$s.pom" && t=aar || t=jar
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"\
"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done > deps.xml
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>"\
"<dependencies>$(cat deps.xml)</dependencies></project>" > pom.xml
  mvn -q dependency:copy-dependencies -DoutputDirectory=lib
  cd lib
  for f in *.aar; do unzip -qo $f -d ${f%.aar}; done
  for j in *.jar */classes.jar */libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d ../classes; done
  for j in *.jar */classes.jar; do unzip -Z1 $j; done | grep '^[^M].*class$' | sort | uniq -d | sed 's/^/WARNING duplicate /' >&2
  # android:lStar is API 31 but Debian's framework-res.apk is API 29: make it a plain attr (same R field name)
  sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' */res/values/values.xml
  for r in */res; do $A compile --dir $r -o ${r%/res}.zip; done
  $A compile --dir ../../src/main/res -o ../app.zip
  pkgs=$(for d in */; do [ ! -s ${d}R.txt ] || sed -n 's/.*package="\([^"]*\)".*/\1/p' ${d}AndroidManifest.xml; done)
  $A link -o ../app.ap_ -I $FW --manifest ../../src/main/AndroidManifest.xml --java ../gen --auto-add-overlay \
    --extra-packages $(echo $pkgs | tr ' ' :) $(for z in *.zip; do echo -R $z; done) -R ../app.zip
  javac -nowarn -d ../classes $(find ../gen -name R.java)
  jar cf ../androidx.jar -C ../classes .
  cd ../..
fi
[ $# = 0 ] || exec mvn "$@"
