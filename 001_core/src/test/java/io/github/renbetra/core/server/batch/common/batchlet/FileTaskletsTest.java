/*
 * Exercises three batch file tasks inside a temporary directory: LogFilePreProcessorTask building
 * and appending to a dated log file, and FileMoveBatchlet and FilesCopyBatchlet picking files by
 * extension and name pattern. The shared fixture writes four source files and puts the source dir,
 * destination dir, allowed extensions and pattern into the job execution context. The batchlets
 * read that context through a chunk context wrapping a step of the same job, and leave their
 * result under COPIED_FILES_LIST. The tests check that entry and the real directory contents.
 */
package io.github.renbetra.core.server.batch.common.batchlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.item.ExecutionContext;

import io.github.renbetra.core.server.batch.common.bean.LogLineBeanWrapper;
import io.github.renbetra.core.server.batch.common.exception.VLBatchNonSkippableException;
import io.github.renbetra.core.utils.exception.VLException;

class FileTaskletsTest {

	/**
	 * JUnit injects a new directory for each test, so files written by one test never show up in
	 * another.
	 */
	@TempDir
	Path dir;

	/**
	 * The batchlets reach the job's execution context only through this chain of chunk, step and
	 * job, so the step name can be anything.
	 */
	private static ChunkContext chunk(JobExecution job) {
		return new ChunkContext(new StepContext(new StepExecution("step", job)));
	}

	/**
	 * Each of the four files exercises one filter case. a.csv and B.CSV pass both filters, and
	 * expecting B.CSV to pass means the extension check must ignore case. c.txt fails the
	 * extension and skip.csv fails the pattern. Each file holds its own name as content, so a copy
	 * can be checked by reading it back.
	 */
	private JobExecution filesJob(Path from, Path to) throws IOException {
		Files.createDirectories(from);
		for (String name : List.of("a.csv", "B.CSV", "c.txt", "skip.csv")) {
			Files.write(from.resolve(name), name.getBytes());
		}
		JobExecution job = new JobExecution(1L, new JobParameters());
		ExecutionContext context = job.getExecutionContext();
		context.put("COPY_FILES_SOURCE_DIR", from.toString());
		context.put("COPY_FILES_DEST_DIR", to.toString());
		context.put("COPY_FILES_ALLOWED_EXTENSIONS", "csv");
		// The pattern needs an 'a' or 'B' right before the dot, so "a.csv" and "B.CSV" match,
		// while "skip.csv" ('p' before the dot) and "c.txt" do not.
		context.put("COPY_FILES_PATTERN", "[aB]\\..*");
		return job;
	}

	private static Set<String> names(Path folder) throws IOException {
		// Files.list holds an open directory handle until the stream is closed, hence
		// try-with-resources; only direct entries are listed.
		try (Stream<Path> files = Files.list(folder)) {
			return files.map(f -> f.getFileName().toString()).collect(Collectors.toSet());
		}
	}

	@SuppressWarnings("unchecked")
	private static Set<String> listed(JobExecution job) {
		// Set.copyOf ignores the order the batchlet recorded. If the entry is missing, the null
		// list makes it throw NullPointerException, which fails the test.
		return Set.copyOf((List<String>) job.getExecutionContext().get("COPIED_FILES_LIST"));
	}

	@Test
	void logFileIsCreatedInTheWorkingDirAndAppendedTo() throws Exception {
		// The expected log name is built from job.name, an underscore, the create time in
		// log.file.date.format, and log.file.extension, placed in working.dir.
		JobExecution job = new JobExecution(1L, new JobParametersBuilder().addString("job.name", "import")
				.addString("log.file.extension", ".log").addString("log.file.date.format", "yyyyMMdd")
				.addString("working.dir", dir.toString()).toJobParameters());
		LogFilePreProcessorTask task = new LogFilePreProcessorTask();

		// beforeJob must run first: it creates the file and the logger that log() writes through.
		task.beforeJob(job);
		task.log("a\n");
		task.log("b\n");

		// Formatting the job's create time instead of the current clock keeps the expected name in
		// step with what the task derives.
		Path log = dir.resolve("import_" + new SimpleDateFormat("yyyyMMdd").format(job.getCreateTime()) + ".log");
		// The context holds a Path object, not a string, so equality needs the resolved Path.
		assertEquals(log, job.getExecutionContext().get("log.file.path"));
		// Two calls leave both lines in order, so log() appends rather than overwrites.
		assertEquals("a\nb\n", new String(Files.readAllBytes(log)));
		assertTrue(job.getExecutionContext().get("job.logger") instanceof LogLineBeanWrapper);
	}

	@Test
	void moveTakesTheFilesPassingExtensionAndPattern() throws Exception {
		Path from = dir.resolve("in");
		// The destination is a nested directory that does not exist yet, so the move must create
		// missing parents before names(to) can list it.
		Path to = dir.resolve("out/done");
		JobExecution job = filesJob(from, to);

		// A null StepContribution is passed, so the batchlet must not use it.
		new FileMoveBatchlet().execute(null, chunk(job));

		assertEquals(Set.of("a.csv", "B.CSV"), listed(job));
		assertEquals(Set.of("a.csv", "B.CSV"), names(to));
		// Only the two matched files leave the source; the filtered-out ones stay.
		assertEquals(Set.of("c.txt", "skip.csv"), names(from));
	}

	@Test
	void copyKeepsTheSourceFiles() throws Exception {
		Path from = dir.resolve("in");
		Path to = dir.resolve("out");
		JobExecution job = filesJob(from, to);

		new FilesCopyBatchlet().execute(null, chunk(job));

		assertEquals(Set.of("a.csv", "B.CSV"), listed(job));
		// The content equals the file name the fixture wrote, which proves the bytes were copied
		// and not just an empty file created.
		assertEquals("B.CSV", new String(Files.readAllBytes(to.resolve("B.CSV"))));
		// All four originals remain, including the two that were copied.
		assertEquals(4, names(from).size());
	}

	@Test
	void missingSourceFailsAMoveAndACopy() throws Exception {
		JobExecution job = filesJob(dir.resolve("in"), dir.resolve("out"));
		// Only the source entry is overridden, so the pattern, extension and destination stay
		// valid and only the missing directory can cause the failure.
		job.getExecutionContext().put("COPY_FILES_SOURCE_DIR", dir.resolve("none").toString());

		assertThrows(VLBatchNonSkippableException.class, () -> new FileMoveBatchlet().execute(null, chunk(job)));
		// The copy is only required to throw some VLException, a looser check than the move's.
		assertThrows(VLException.class, () -> new FilesCopyBatchlet().execute(null, chunk(job)));
	}
}
