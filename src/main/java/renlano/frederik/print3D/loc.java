/*
 * Holds a fixed table of user-facing messages in English and German and returns the one for the
 * currently selected language. The static block fills the table once, when the class loads. get
 * looks up the id's two-element array and indexes it by the code of the shared lang field, so
 * changing lang switches every later message at once. Some entries are format strings with %d
 * placeholders that callers fill with String.format.
 */
package renlano.frederik.print3D;

import java.util.HashMap;

public class loc {
	/**
	 * Each constant's code is the index into every message array: EN=0 picks the first string and
	 * DE=1 the second, so a new language needs a string at its index in each array.
	 */
	public enum Lang {
		EN(0),
		DE(1);

		public final int code;
		Lang(int code){
			this.code = code;
		}
	}

	/**
	 * Shared by all callers; print3D sets it from the config on enable and from the language
	 * option of the config command.
	 */
	public static Lang lang = Lang.EN;

	/**
	 * Maps a message id to its translations, ordered by Lang code.
	 */
	static HashMap<Integer, String[]> texts = new HashMap<>();

	/**
	 * Message ids used as keys into texts and passed to get.
	 */
	public static final Integer onlyPlayerUsable = 0;
	public static final Integer _3dsFileNotFound = 1;
	public static final Integer IOExceptionOcc = 2;
	public static final Integer notA3dsFile = 3;
	public static final Integer TexFileNotFound = 4;
	public static final Integer NotAnInteger = 5;
	public static final Integer setDrawsEachCall = 6;
	public static final Integer setEveryXTicks = 7;
	public static final Integer NotALanguage = 8;
	public static final Integer LanguageChanged = 9;
	public static final Integer statusMessage = 10;
	public static final Integer configMessage = 11;

	static{
		texts.put(onlyPlayerUsable, new String[]{
				"Only usable by players!",
				"Nur von Spielern benutzbar!"
		});
		texts.put(_3dsFileNotFound, new String[]{
				"Can't find the specified 3ds file.",
				"Kann die angegebene 3ds Datei nicht finden."
		});
		texts.put(IOExceptionOcc, new String[]{
				"An IOException occured.",
				"Eine IOException ist aufgetreten."
		});
		texts.put(notA3dsFile, new String[]{
				"Given file is not a valid 3ds file",
				"Die übergebene Datei ist keine gültige 3ds Datei"
		});
		texts.put(TexFileNotFound, new String[]{
				"Can't find the specified texture file.",
				"Kann die angegebene Texturdatei nicht finden."
		});
		texts.put(NotAnInteger, new String[]{
				"This is not a valid integer",
				"Das ist keine gültige Ganzzahl"
		});
		texts.put(setDrawsEachCall, new String[]{
				"Will draw %d blocks each call now",
				"Werde ab jetzt %d Blöcke pro Aufruf zeichnen"
		});
		texts.put(setEveryXTicks, new String[]{
				"Will draw every %d ticks now",
				"Werde ab jetzt alle %d Ticks zeichnen"
		});
		texts.put(NotALanguage, new String[]{
				"This language is not supported",
				"Diese Sprache wird nicht unterstützt"
		});
		texts.put(LanguageChanged, new String[]{
				"Language changed",
				"Sprache gewechselt"
		});
		texts.put(statusMessage, new String[]{
				"There are still %d models to draw, with a total of %d blocks remaining",
				"Es müssen noch %d Models gezeichnet werden, mit einer Summe von %d verbleibenden Blöcken"
		});
		texts.put(configMessage, new String[]{
			"/print3Dconfig <identifier> [value]\n" +
				"There are 3 options\n" +
				"1 - drawsEachCall <integer>\n" +
				"2 - everyXTicks <Integer>\n" +
				"3 - language <DE/EN>\n" +
				" alternatively you can also use the number for the config identifier",
					"/print3Dconfig <identifier> [Wert]\n" +
							"Es gibt 3 Optionen\n" +
							"1 - drawsEachCall <Ganzzahl>\n" +
							"2 - everyXTicks <Ganzzahl>\n" +
							"3 - language <DE/EN>\n" +
							" Alternativ dazu kannst du auch die Nummer davor als identifier verwenden",
		});
	}

	/**
	 * Only ids put in the static block are valid: an unknown id gives a null array and the index
	 * throws NullPointerException. Example: get(NotALanguage) with lang DE returns "Diese Sprache
	 * wird nicht unterstützt".
	 */
	public static String get(Integer id){
		String[] sa = texts.get(id);
		return sa[lang.code];
	}
}
