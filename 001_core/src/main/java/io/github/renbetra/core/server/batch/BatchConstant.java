/*
 * Holds shared string constants for batch processing. They cover property keys for input
 * locations, tokens for reading input text (field separator, comment marker, file extensions),
 * command keywords, status values and one strict date parser. Several constant names differ from
 * their values, so the value is what has to appear in the data.
 */
package io.github.renbetra.core.server.batch;

import java.text.SimpleDateFormat;

/**
 * Constants.
 */
public class BatchConstant {
	public static final String BATCH_READER_INPUT_FILE = "batch.reader.input.file.full.path";
	public static final String BOUNDARY_COUNTRY_LINK_INPUT_FILE_KEY = "countryBoundaryLinkInputFile";
	public static final String BATCH_READER_INPUT_DIRECTORY = "batch.reader.input.directory.full.path";
	/**
	 * One instance is built at class load and made non-lenient by the static block, so parse
	 * throws ParseException for an impossible day such as the 30th of February instead of rolling
	 * it into March; MM is the month, while lowercase mm would mean minutes.
	 */
	public static final SimpleDateFormat	BATCH_DATE_INPUT_FORMAT							= new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * A regular expression escaped because a bare | means alternation: String.split(SEPARATOR) on
	 * "ADD_USER|a|b" gives ADD_USER, a and b, whereas an unescaped | would split between every
	 * character.
	 */
	public static final String SEPARATOR = "\\|";
	public static final String COMMENT_CHAR = "#";
	/**
	 * Each extension includes its leading dot, so it fits an endsWith check on a file name such as
	 * data.csv.
	 */
	public static final String XML = ".xml";
	public static final String TXT = ".txt";
	public static final String CSV = ".csv";
	public static final String SKIP_LINE = "skip_line";

	/**
	 * Names and values can differ, as here where CREATE_FOLDER_COMMAND holds ADD_FOLDER; input
	 * text must match the value, not the name.
	 */
	public static final String CREATE_FOLDER_COMMAND = "ADD_FOLDER";
	public static final String CREATE_COUNTRY_COMMAND = "ADD_COUNTRY";
	public static final String UPDATE_COUNTRY_COMMAND = "UPDATE_COUNTRY";
	public static final String CREATE_BOUNDARY_COMMAND = "ADD_BOUNDARY";
	public static final String UPDATE_BOUNDARY_COMMAND = "UPDATE_BOUNDARY";
	public static final String CREATE_COUNTRY_BOUNDARY_LINK = "CREATE_COUNTRY_BOUNDARY_LINK";
	public static final String CREATE_DOCUMENT = "ADD_DOCUMENT";
	public static final String CREATE_CLASSIFICATION = "ADD_CLASSIFICATION";

	public static final String ADD_SOFT_ATTR_DEF = "ADD_SOFT_ATTR_DEF";
	public static final String UPDATE_SOFT_ATTR_DEF = "UPDATE_SOFT_ATTR_DEF";
	public static final String DELETE_SOFT_ATTR_DEF = "DELETE_SOFT_ATTR_DEF";

	public static final String ADD_SOFT_ATTR_TO_TYPE = "ADD_SOFT_ATTR_TO_TYPE";
	public static final String UPDATE_SOFT_ATTR_OF_TYPE = "UPDATE_SOFT_ATTR_OF_TYPE";
	public static final String REMOVE_SOFT_ATTR_FROM_TYPE = "REMOVE_SOFT_ATTR_FROM_TYPE";

	public static final String CREATE_TYPE = "ADD_TYPE";
	public static final String UPDATE_TYPE = "UPDATE_TYPE";
	public static final String DELETE_TYPE = "DELETE_TYPE";

	public static final String SET_TYPE_LIFECYCLE = "SET_TYPE_LIFECYCLE";
	public static final String SET_TYPE_INITIALISATION_RULE = "SET_TYPE_INITIALISATION_RULE";
	public static final String CREATE_CONTENT_FORMAT = "ADD_CONTENT_FORMAT";
	public static final String UPDATE_CONTENT_FORMAT = "UPDATE_CONTENT_FORMAT";

	public static final String CREATE_ATTRIBUTE_DEFINITION = "ADD_ATTRIBUTE_DEFINITION";

	public static final String CREATE_GROUP_COMMAND = "ADD_GROUP";
	public static final String ADD_GROUP_MEMBER = "ADD_GROUP_MEMBER";
	public static final String CREATE_USER_COMMAND = "ADD_USER";
	public static final String ADD_LISTVALUE_COMMAND = "ADD_LISTVALUE";
	public static final String CREATE_USER_GROUP_COMMAND = "ADD_USER_IN_GROUP";

	public static final String ERROR = "ERROR";
	public static final String COMPLETED = "COMPLETED";
	public static final String NO_FILE_READEN = "NO_FILE_READEN";
	public static final String SUCCESS = "SUCCESS";

	/**
	 * These two are property keys, unlike the command keywords around them.
	 */
	public static final String EXTRACTOR_ALGO_KEY = "com.extract.algo.path";
	public static final String LINES_SOLVER = "com.extract.line.solver";

	public static final String CREATE_ORG = "CREATE_ORG";
	public static final String CREATE_STD_CONTAINER = "ADD_STD_CONTAINER";
	public static final String CREATE_PERMISSION = "ADD_PERMISSION";
	public static final String CREATE_PERSON = "ADD_PERSON";

	public static final String ADD_GROUP_TO_ROLE = "ADD_GROUP_TO_ROLE";
	public static final String ADD_USER_TO_ROLE = "ADD_USER_TO_ROLE";
	public static final String ADD_PERMISSION_TO_ROLE = "ADD_PERMISSION_TO_ROLE";
	public static final String CREATE_ROLE = "ADD_ROLE";
	public static final String CREATE_LIFECYCLE = "ADD_LIFECYCLE";
	public static final String UPDATE_LIFECYCLE = "UPDATE_LIFECYCLE";
	public static final String UPDATE_LIFECYCLE_TEMPLATE = "UPDATE_LIFECYCLE_TEMPLATE";

	public static final String CREATE_INIT_RULE = "ADD_INIT_RULE";
	public static final String UPDATE_INIT_RULE = "UPDATE_INIT_RULE";
	public static final String ENABLE_INIT_RULE = "ENABLE_INIT_RULE";
	public static final String DISABLE_INIT_RULE = "DISABLE_INIT_RULE";
	public static final String DELETE_INIT_RULE = "DELETE_INIT_RULE";
	public static final String UPDATE_INIT_RULE_TEMPLATE = "UPDATE_INIT_RULE_TEMPLATE";

	public static final String CREATE_FOLDER_TEMPLATE = "ADD_FOLDER_TEMPLATE";
	public static final String CREATE_TEAM_TEMPLATE = "ADD_TEAM_TEMPLATE";

	public static final String RENAME_LIFECYCLE = "RENAME_LIFECYCLE";
	public static final String REMOVE_GROUP_MEMBER = "REMOVE_GROUP_MEMBER";
	/**
	 * The value is UPDATE_FOLDER_TEMPLATE, without the doubled TEMPLATE of the constant name.
	 */
	public static final String UPDATE_FOLDER_TEMPLATE_TEMPLATE = "UPDATE_FOLDER_TEMPLATE";
	public static final String CREATE_WORKFLOW_TEMPLATE = "ADD_WORKFLOW_TEMPLATE";

	/**
	 * The value is the singular ADD_PREFERENCE, although the constant name is plural.
	 */
	public static final String CREATE_PREFERENCES = "ADD_PREFERENCE";

	static {
		// Reject dates that do not strictly match the format
		BATCH_DATE_INPUT_FORMAT.setLenient(false);
	}

}
