package io.github.renbetra.core.server.batch.common.exporter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.database.JdbcCursorItemReader;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.ColumnMapRowMapper;

/**
 * Reads the rows of the export query, column names to values (names in any case). The query is the
 * given script content, else the script found on the classpath; it runs as written.
 */
public class SqlScriptItemReader extends JdbcCursorItemReader<Map<String, Object>> {

	private static final String CLASSPATH = "classpath:";

	private String scriptContent;

	private String scriptClasspath;

	public SqlScriptItemReader() {
		setRowMapper(new ColumnMapRowMapper());
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if (StringUtils.isNotBlank(scriptContent)) {
			setSql(scriptContent);
		}
		else if (StringUtils.isNotBlank(scriptClasspath)) {
			try (InputStream in = new ClassPathResource(StringUtils.removeStart(scriptClasspath, CLASSPATH)).getInputStream()) {
				setSql(IOUtils.toString(in, StandardCharsets.UTF_8));
			}
		}
		super.afterPropertiesSet();
	}

	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}

	public void setScriptClasspath(String scriptClasspath) {
		this.scriptClasspath = scriptClasspath;
	}
}
