#!/usr/bin/env bash
# Build step that pom.xml runs (maven-antrun-plugin) after copying the AAR dependencies to
# TARGET/aars: unpacks each AAR, puts its classes on the class path, and runs Debian's aapt over
# the app's and the libraries' resources, giving R.java and the resource package that Robolectric
# reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
app_package=com.welnetro.openchats
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res=(-S src/main/res)
packages=()
while read -r aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  # androidx.test comes with Robolectric and belongs to the tests only.
  case "$aar" in */androidx/test/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done < <(find "$target/aars" -name '*.aar' | sort)
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$app_package\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" -A src/main/assets -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
