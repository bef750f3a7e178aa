package io.github.renbetra.core.model.api.version;

/**
 * The default version ids: "--" for a new object, then A, B, ..., Z, AA, AB, ...
 */
public class DefaultVersionModel {

	private DefaultVersionModel() {}

	/**
	 * @return the version id following the given one, e.g. "A" after "--", "AA" after "Z"
	 */
	public static String getNextVersion(String versionId) {
		if (versionId == null || versionId.isEmpty() || "--".equals(versionId)) {
			return "A";
		}
		char[] chars = versionId.toUpperCase().toCharArray();
		int i = chars.length - 1;
		// Adds one from the right, carrying over like digits: "AZ" gives "BA".
		while (i >= 0 && chars[i] == 'Z') {
			chars[i] = 'A';
			i--;
		}
		if (i < 0) {
			return "A" + new String(chars);
		}
		if (chars[i] < 'A' || chars[i] > 'Z') {
			throw new IllegalArgumentException("Invalid version id: " + versionId);
		}
		chars[i]++;
		return new String(chars);
	}
}
