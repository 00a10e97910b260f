/*
 * Orders dotted version strings by number. compareVersion compares segment by segment and treats a
 * missing segment as 0, so "1.2" equals "1.2.0"; it returns -1, 0 or 1. compareNpmVersion handles
 * base-suffix forms such as "1.0.0-beta.3". It compares the bases first, then an unsuffixed form
 * against a suffixed one, then the number after the last dot, and last the suffix text. A segment
 * that is not a number throws NumberFormatException.
 */
package com.zenlanex.smart.gzlminiapp.ide;

import java.util.Comparator;

public class VersionNumberComparator implements Comparator<String> {
  @Override
  public int compare(String o1, String o2) {
    return compareVersion(o1, o2);
  }


  public static int compareNpmVersion(String source, String target) {
    // A null source ranks below any target.
    if(source == null){
      return -1;
    }
    String[] sourceInfo = source.split("-");
    String[] targetInfo = target.split("-");
    int ret = compareVersion(sourceInfo[0], targetInfo[0]);
    if(sourceInfo.length == 1 && targetInfo.length == 1){
      return ret;
    }
    if(ret != 0){
      return ret;
    }else{
      // When the bases are equal, a suffixed source ranks above an unsuffixed target, and the
      // reverse.
      if(sourceInfo.length > 1 && targetInfo.length <= 1){
        return 1;
      }else if(sourceInfo.length <= 1 && targetInfo.length > 1){
        return -1;
      }
    }

    // The number after the last dot is compared as an integer. For "1.0.0-beta.3" against
    // "1.0.0-beta.12", 3 < 12 gives -1, although comparing the text would put "12" first.
    String[] sourceInfos = source.split("\\.");
    String[] targetInfos = target.split("\\.");
    String sourceNameVersion = sourceInfos[sourceInfos.length - 1];
    String targetNameVersion = targetInfos[targetInfos.length - 1];

    int subSourceVersion = Integer.parseInt(sourceNameVersion);
    int subTargetVersion = Integer.parseInt(targetNameVersion);
    if(subSourceVersion != subTargetVersion){
      return subSourceVersion < subTargetVersion ? -1 : 1;
    }
    // Takes the text between '-' and the final '.'. Different suffixes are ordered by their text.
    String sourceSuffix = source.substring(sourceInfo[0].length() + 1, source.length() - sourceNameVersion.length() - 1);
    String targetSuffix = target.substring(targetInfo[0].length() + 1, target.length() - targetNameVersion.length() - 1);
    if(!sourceSuffix.equals(targetSuffix)){
      return sourceSuffix.compareTo(targetSuffix) < 0 ? -1 : 1;
    }
    return 0;
  }

  public static int compareVersion(String source,String target) {

    // A null target ranks below any source.
    if(target == null){
      return 1;
    }
    String[] sourceArr = source.split("\\.");
    String[] targetArr = target.split("\\.");

    int maxLen = Math.max(sourceArr.length,targetArr.length);
    int flag = 0;
    for (int i = 0; i < maxLen; i++) {
      // If one version has fewer segments, the missing ones count as 0. For example, "1.2" against
      // "1.2.1" compares 0 with 1 and returns -1.
      int subSource = i < sourceArr.length ? Integer.parseInt(sourceArr[i]): 0;
      int subTarget = i < targetArr.length ? Integer.parseInt(targetArr[i]) : 0;
      if (subSource == subTarget ){
        continue;
      }
      if(subSource > subTarget){
        flag = 1;
      }else{
        flag = -1;
      }
      break;
    }
    return flag;
  }
}
