#!/bin/bash
# Build step run by the pom (generate-sources): unpacks the AARs (classes onto the class path,
# res to aapt), then Debian's aapt makes R and target/resources.ap_ for Robolectric.
set -e
T=target
rm -rf $T/aar/x; mkdir -p $T/aar/x $T/classes $T/test-classes $T/generated-sources/r src/main/assets
RES=''; PKGS=''
for kind in main test; do
  for a in $T/aar/$kind/*.aar; do
    [ -f "$a" ] || continue
    [ $kind = test ] && [ -f $T/aar/main/$(basename $a) ] && continue
    d=$T/aar/x/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo $j -x 'META-INF/*' -d $out; done
    if [ $kind = main ] && [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
      # this aapt does not know the <id> tag
      sed -i 's/<id name=/<item type="id" name=/g' $d/res/values*/*.xml 2>/dev/null || true
      RES="$RES -S $d/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -S src/main/res $RES \
  --extra-packages ${PKGS#:} -J $T/generated-sources/r -F $T/resources.ap_
