#!/usr/bin/env bash
# Unpacks the AAR dependencies: their classes go to target/classes, their res is compiled with the
# app's by aapt into target/app.ap_, and the libraries' R classes are compiled beside them.
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  find "$dir/res" -name "values*.xml" -exec sed -i "s/<id name=/<item type=\"id\" name=/" {} +
  res+=(-S "$dir/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
rm -rf gen && mkdir gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F app.ap_
rm gen/com/obtavik/emojiframe/R.java
javac -nowarn -d classes $(find gen -name R.java)
