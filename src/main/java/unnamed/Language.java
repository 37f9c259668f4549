package unnamed;

/**
 * Language manager for localization and text retrieval.
 */
public final class Language {

    /** Current language identifier. */
    private static byte language = 1;

    /**
     * Flips between 0 and 1; any other value becomes 0.
     */
    public static byte toggleLanguage(){
        if(language==0){
            language = 1;
        }else{
            language = 0;
        }
        return language;
    }

    public static void setLanguage(byte lg){
        language = lg;
    }

    /**
     * Get localized string by index.
     */
    public static String getString(int index) {
        // Language 0 reads UiText, and every other value reads Texts.
        switch (language) {
            case 0:
                return UiText.uiStrings[index];
            default:
                return Texts.strings[index];
        }
    }

}
