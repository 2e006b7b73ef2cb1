/*
 * Loads the Region list from getDistricts(0, isEnglish) and, unless the locale is "en", reorders
 * it. Entries whose localText starts with the vowel แ or เ are placed next to plain entries that
 * share their first consonant. The reordering writes displayName on every Region it handles.
 * setLocale must be called before building.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LoadDistrictsTask extends UseCase<List<Region>> {

  private LocationDataStore locationDataStore;
  /**
   * Null, or any value other than "en", leads to the Thai reordering.
   */
  private String locale;

  public LoadDistrictsTask(BatchExecutor batchExecutor,
                           PostExecutionThread postExecutionThread,
                           LocationDataStore locationDataStore) {
    super(batchExecutor, postExecutionThread);
    this.locationDataStore = locationDataStore;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  @Override
  protected Observable<List<Region>> buildObservable() {
    final boolean isEnglish = "en".equals(locale);
    return locationDataStore.getDistricts(0, isEnglish)
        .map(new Func1() {
          @Override
          public Object call(Object result) {
            return sortIfNeeded((List<Region>) result);
          }

          public List<Region> sortIfNeeded(List<Region> result) {
            // Example: locale "en" returns the list as loaded, while locale "th" or null passes it
            // through sortByThaiVowel.
            return isEnglish ? result : sortByThaiVowel(result);
          }
        });
  }

  /**
   * Same reordering as in LoadSortedDistrictsTask. Unmatched vowel-led entries are appended at the
   * end, and an empty displayName throws.
   */
  private List<Region> sortByThaiVowel(List<Region> list) {
    // Sorting using Thai Consonant (ก, ข, ฃ,....) and ignoring vowels
    if (list == null || list.isEmpty()) {
      // Null and empty lists come back as they are, and no displayName is written.
      return list;
    }
    List<Region> noVowels = new ArrayList<>();
    List<Region> noConsonants = new ArrayList<>();
    for (Region location : list) {
      if (location.localText.startsWith("แ")) {
        // When building displayName, replace removes every แ in the text, not only the leading
        // one; the same holds for เ below.
        location.displayName = location.localText.replace("แ", "");
        // Inserting at index 0 reverses the vowel-led entries; the loops below reverse them back.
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
    List<Region> sortedByThaiConsonants = new ArrayList<>();
    // Walking the plain entries from last to first with inserts at index 0 keeps their order. A
    // vowel-led entry is removed once it matches, so it attaches to the last plain entry that
    // shares its letter. Example: plain [กา, ขา] with vowel-led [เก] gives [กา, เก, ขา].
    for (int i = noVowels.size() - 1; i >= 0; i--) {
      Region location = noVowels.get(i);
      for (Iterator<Region> iterator = noConsonants.iterator(); iterator.hasNext(); ) {
        Region consonantLocation = iterator.next();
        if (consonantLocation.displayName.charAt(0) == location.displayName.charAt(0)) {
          // Matching first character
          sortedByThaiConsonants.add(0, consonantLocation);
          iterator.remove();
        }
      }
      // Because it is inserted after its matches, the plain entry lands in front of them, and the
      // matched vowel-led entries keep their incoming order.
      sortedByThaiConsonants.add(0, location);
    }
    // Reading the reversed list from its end appends the unmatched vowel-led entries in their
    // incoming order.
    for (int i = noConsonants.size() - 1; i >= 0; i--) {
      sortedByThaiConsonants.add(noConsonants.get(i));
    }
    return sortedByThaiConsonants;
  }
}
