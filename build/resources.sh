#!/usr/bin/env bash
# Android build step that Maven lacks (pom.xml runs it in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path, runs aapt over the app's and the libraries' resources, compiles the R classes it
# writes, and tells Robolectric where the resources APK and the manifest are.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p $t/classes $t/aar $t/aar-test-classes $gen $t/test-config/com/android/tools

res=(-S src/main/res)
# Resources of the library stand-ins (README "stubs/").
[ -d stubs/res ] && res+=(-S stubs/res)
packages=()
for aar in $t/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # Test libraries (androidx.test:monitor, which Robolectric brings) go on the test class path only.
    case $name in
      androidx.test.*) dest=$t/aar-test-classes ;;
      *) dest=$t/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  fi
  case $name in androidx.test.*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages+=("$package")
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" -I "$framework" "${extra[@]}" -F $t/resources.ap_
find $gen -name R.java > $t/r-sources.txt
javac --release 17 -nowarn -d $t/classes @$t/r-sources.txt

cat > $t/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
