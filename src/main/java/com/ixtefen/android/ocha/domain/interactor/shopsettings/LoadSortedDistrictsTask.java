package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads the districts of one region and reorders them only when the locale is "th".
 */
public class LoadSortedDistrictsTask extends UseCase<List<District>> {

  private LocationDataStore locationDataStore;
  /**
   * Defaults to 0 when never set.
   */
  private long regionId;
  private String locale;

  public LoadSortedDistrictsTask(BatchExecutor batchExecutor,
                                 PostExecutionThread postExecutionThread,
                                 LocationDataStore locationDataStore) {
    super(batchExecutor, postExecutionThread);
    this.locationDataStore = locationDataStore;
  }

  public void setRegionId(long regionId) {
    this.regionId = regionId;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  @Override
  protected Observable<List<District>> buildObservable() {
    // A null or unknown locale gives isEnglish false and isThai false, so the list comes back
    // unsorted with local names.
    final boolean isEnglish = "en".equals(locale);
    final boolean isThai = "th".equals(locale);
    return locationDataStore.getWards(regionId, isEnglish)
        .map(new Func1() {
          @Override
          public Object call(Object result) {
            return sortIfThai((List<District>) result);
          }

          public List<District> sortIfThai(List<District> result) {
            return isThai ? sortByThaiVowel(result) : result;
          }
        });
  }

  /**
   * Reorders in place of a true sort. Entries are split on a leading แ or เ, and each of those is
   * put in front of the first plain entry that shares its first letter once the vowel is dropped.
   * Example: plain [กา, ขา] with vowel entry [เก] gives [เก, กา, ขา]. Vowel entries with no
   * matching plain entry are appended at the end. displayName is set on every entry.
   */
  private List<District> sortByThaiVowel(List<District> list) {
    // Sorting using Thai Consonant (ก, ข, ฃ,....) and ignoring vowels
    if (list == null || list.isEmpty()) {
      return list;
    }
    List<District> noVowels = new ArrayList<>();
    List<District> noConsonants = new ArrayList<>();
    for (District location : list) {
      if (location.localText.startsWith("แ")) {
        // replace strips every occurrence of the vowel, not only the leading one.
        location.displayName = location.localText.replace("แ", "");
        // Inserting at index 0 reverses the arrival order of vowel-led entries.
        noConsonants.add(0, location);  // latest one first
      } else if (location.localText.startsWith("เ")) {
        location.displayName = location.localText.replace("เ", "");
        noConsonants.add(0, location);  // latest one first
      } else {
        location.displayName = location.localText;
        noVowels.add(location);
      }
    }
    // Putting location with vowels at front of location having same first consonant
    // Traverse from back to keep the incoming order
    List<District> sortedByThaiConsonants = new ArrayList<>();
    // Walking backwards while inserting at index 0 keeps the plain entries in their original
    // order.
    for (int i = noVowels.size() - 1; i >= 0; i--) {
      District location = noVowels.get(i);
      for (Iterator<District> iterator = noConsonants.iterator(); iterator.hasNext(); ) {
        District consonantLocation = iterator.next();
        // An empty displayName makes charAt(0) throw.
        if (consonantLocation.displayName.charAt(0) == location.displayName.charAt(0)) {
          // Matching first character
          sortedByThaiConsonants.add(0, consonantLocation);
          iterator.remove();
        }
      }
      sortedByThaiConsonants.add(0, location);
    }
    sortedByThaiConsonants.addAll(noConsonants);
    return sortedByThaiConsonants;
  }
}
