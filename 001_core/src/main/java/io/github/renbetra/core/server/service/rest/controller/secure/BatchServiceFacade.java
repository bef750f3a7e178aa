/*
 * Exposes endpoints under /api/batch that turn a JSON form, plus optional multipart uploads, into
 * a parameter map and pass it to IBatchService to start import, export or delete jobs. Each job
 * fills its map in a fixed order: createJobTempDir stores working.dir first, the master, mapping
 * and attachment writers then read it to place files there and record their absolute paths, and
 * only then are whitelisted form keys copied in and run.id and job.task.type set. One Date taken
 * per request names the working directory and supplies run.id, so both carry the same millisecond
 * value. File and I/O failures are rethrown as VLVetoException or VLException, and load and export
 * return a SingleResult whose metadata holds the job execution id.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.local.api.utils.IBatchService;
import io.github.renbetra.core.server.utils.JsonUtils;
import io.github.renbetra.core.server.utils.ValidationAssert;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 *  API for back office process such as CSV import, CSV export, etc.
 *  
 */
@RestController
@RequestMapping(value = "/api/batch")
public class BatchServiceFacade {

	private static final Logger LOGGER = LoggerFactory.getLogger(BatchServiceFacade.class);
	private static final String REMOTE_FOLDER = "remote-folder";
	/**
	 * Prefix of an input.file.path value naming a file on the server's own filesystem;
	 * doWriteMasterFile opens the text after the prefix as a path.
	 */
	private static final String REMOTE_LOCALFILE = "remote-file:";
	/**
	 * Prefix of an input.file.path value naming a resource loaded through the thread context class
	 * loader, e.g. remote-classpath:jobs/a.csv loads jobs/a.csv.
	 */
	private static final String REMOTE_CLASSPATH = "remote-classpath:";

	/**
	 * The message source
	 */
	@Autowired
	@Qualifier("GeneralMessageSource")
	private MessageSource ms;

	/**
	 * The batch service
	 */
	@Autowired
	private IBatchService batchService;

	/**
	 * the validation translator
	 */
	@Autowired
	@Qualifier("ValidationErrorTranslator")
	private ValidationErrorTranslator et;

	/**
	 * Form keys that doLoad copies into the job parameters when present; other form keys are not
	 * forwarded by that loop. input.file.path is not listed, so the master-file path set by
	 * doWriteMasterFile is not overwritten.
	 */
	private static String[] batchLoaderParameters = {
		"attach.discarded.file", 
		"job.type", 
		"attach.log.file", 
		"domain",
		"mail.on.error", 
		"mail.on.success",
		"email.error.template.name", 
		"email.users.cc", 
		"email.success.template.name",
		
		"notify.on.success", 
		"notify.on.error",
		"notification.success.template.name",
		
		"job.name",
		"run.asynch",
		"log.file.date.format",
		"log.file.extension",
		"log.file.prefix",
		"comment.char",
		"separator.char",
		"domainClass"
	};

	/**
	 * Form keys doExport may forward; output.file.path is listed but skipped in the copy loop so
	 * the path computed inside the working directory stays, and sql.script.content can later be
	 * replaced by the decoded input.file.path script.
	 */
	private static String[] batchExporterParameters = {
		"attach.export.result", 
		"job.type", 
		"attach.log.file", 
		"domain",
		"mail.on.error", 
		"mail.on.success",
		"email.error.template.name", 
		"email.users.cc", 
		"output.file.path", 
		"sql.script.classpath",
		"sql.script.content", 
		
		"export.command",
		"email.success.template.name",
		
		"notify.on.success", 
		"notify.on.error",
		"notification.success.template.name",
		
		"job.name",
		"run.asynch",
		"log.file.date.format",
		"log.file.extension",
		"log.file.prefix",
		"comment.char",
		"separator.char",
		"domainClass"
	};

	/**
	 * Keys forwarded by delete; the entries match batchLoaderParameters one for one.
	 */
	private static String[] batchDeleterParameters = {
		"attach.discarded.file", 
		"job.type", 
		"attach.log.file", 
		"domain",
		"mail.on.error", 
		"mail.on.success",
		"email.error.template.name", 
		"email.users.cc", 
		"email.success.template.name",
		
		"notify.on.success", 
		"notify.on.error",
		"notification.success.template.name",
		
		"job.name",
		"run.asynch",
		"log.file.date.format",
		"log.file.extension",
		"log.file.prefix",
		"comment.char",
		"separator.char",
		"domainClass"
	};

	/**
	 * Gets job types for a job
	 * 
	 * @return
	 * @throws VLException
	 */
	@ResponseBody
	@GetMapping(path = "/jobTypes", produces = "application/json")
	public Serializable jobTypes(@RequestParam(name = "forJob", required = true) String forJob) throws VLException {
		IOperationResult result = new SingleResult();
		List<String> datas = batchService.getJobTypesForJob(forJob);
		// Types are returned as one comma-joined string in the service's list order, e.g. [a, b]
		// becomes "a,b"; an empty list gives an empty string.
		result.getMetaData().put("jobTypes", datas.stream().collect(Collectors.joining(",")));
		return result;
	}
	
	/**
	 * Gets export commands for a mapping
	 * 
	 * @return
	 * @throws VLException
	 */
	@ResponseBody
	@GetMapping(path = "/jobCommands", produces = "application/json")
	public Serializable jobCommands(@RequestParam(name = "forMapping", required = true) String forMapping) throws VLException {
		IOperationResult result = new SingleResult();
		// Copying into a HashSet drops duplicate commands, so the joined order does not follow the
		// service's order.
		Set<String> datas = new HashSet<>(batchService.getJobExportCommandsForMapping(forMapping));
		result.getMetaData().put("jobCommands", datas.stream().collect(Collectors.joining(",")));
		return result;
	}
	
	/**
	 * Load a csv file
	 * 
	 * @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	@ResponseBody
	@PostMapping(path = "/load2", produces = "application/json") 
	public Serializable load2(@RequestBody String formString) throws VLVetoException, VLException {
		// Same flow as load, but the form is the raw request body and no files are uploaded, so
		// the master file must come from base64 content or a remote- prefix in input.file.path.
		JSONObject form = (JSONObject) JsonUtils.toJsonObject(formString);
		return doLoad(form, null);
	}
		
	/**
	 * @param form
	 * @param parts
	 * @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public Serializable doLoad(JSONObject form, MultipartFile[] parts) throws VLVetoException, VLException {

		IOperationResult result = new SingleResult();
		// Failures are reported through et.translate with result as target; the hasBusinessError
		// check below is what stops the request, with the domain-mandatory message.
		ValidationAssert.isNotNull(form, e -> et.translate(e, null, result));
		// Only domain is checked here; job.name and input.file.path are checked later in
		// processImportJobParameters.
		ValidationAssert.isNotNull(form.getOrDefault("domain", null), e -> et.translate(e, null, result));

		if (result.hasBusinessError()) {
			throw new VLValidationException(et.translate("VL_DOMAIN_IS_MANDATORY"));
		}

		// One timestamp per request: it names the working directory and the discarded file,
		// becomes run.id, and is echoed in the response metadata.
		Date now = new Date();

		Map<String, Object> jobparams = new HashMap<>();
		// Null parts become an empty list because writeMasterFile and writeUploadedAttachments
		// iterate the list without a null check. This call runs before the copy loop so the files
		// exist and their paths are already in jobparams.
		processImportJobParameters(form, jobparams, now, parts != null ? Arrays.asList(parts) : new ArrayList<>() );

		// Values go through getString, so a JSON number or boolean is forwarded in its string
		// form.
		for (String token : batchLoaderParameters) {
			if (form.getOrDefault(token, null) != null) {
				jobparams.put(token, form.getString(token));
			}
		}
		jobparams.put("run.id", now.getTime());
		jobparams.put("job.task.type", "job.task.type.import");
		Long jobExecutionId = batchService.loadDatas(jobparams);

		result.addMetaData("jobExecutionId", jobExecutionId);
		result.addMetaData("treatment date", now.getTime());
		// MessageFormat applies locale number grouping to both values, e.g. 1234567 and 42 give
		// "1,234,567:42" in an English locale, so this is not a plain concatenation.
		result.addMetaData("all", MessageFormat.format("{0}:{1}", now.getTime(), jobExecutionId));
		LOGGER.info(MessageFormat.format("Btach load launched at {0} with id {1}", now.getTime(), jobExecutionId));
		return result;
	}

	/**
	 * Load a csv file
	 * 
	 * @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	@ResponseBody
	@PostMapping(path = "/load", produces = "application/json") 
	@RequiresAuthentication
	public Serializable load(@RequestParam(name = "form", required = true) String formString, 
							 @RequestParam(name = "file", required = false) MultipartFile[] parts) 
	
			throws VLVetoException, VLException {

		// Uploads come from the multipart field named file; parts named master_file or
		// mapping.file.path.raw, or starting with attachments_, are picked up by the writers.
		JSONObject form = (JSONObject) JsonUtils.toJsonObject(formString);
		return doLoad(form, parts);
	}

	

	/**
	 *  @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	@ResponseBody
	@PostMapping(path = "/export2", produces = "application/json") 
	public Serializable export2(@RequestBody String formString) throws VLVetoException, VLException {
		// No uploads are passed; writeUploadedMappingFile accepts the null list, so setting
		// mapping.file.path.raw through this endpoint ends in VLVetoException.
		JSONObject form = (JSONObject) JsonUtils.toJsonObject(formString);
		return doExport(form, null);
	}

	/**
	 * Multipart export entry: uploads arrive under the field attachments, unlike load and delete
	 * which use file.
	 */
	@ResponseBody
	@PostMapping(path = "/export", produces = "application/json") 
	@RequiresAuthentication
	public Serializable export(@RequestParam(name = "form", required = true) String formString, 
							   @RequestParam(value = "attachments", required = false) List<MultipartFile> parts) throws IOException, VLVetoException, VLException {

		JSONObject form = (JSONObject) JsonUtils.toJsonObject(formString);
		return doExport(form, parts);
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param attachments
	 * @throws VLVetoException
	 * @throws VLException
	 */
	private  void processExportJobParameters(JSONObject form, Map<String, Object> jobparams, 
			Date now, List<MultipartFile> attachments) throws VLVetoException, VLException {
		
		// working.dir must be set first because the mapping writer and the output path below both
		// read it; exports write no master file or attachments.
		createJobTempDir(jobparams, null, now);
		writeUploadedMappingFile(form, jobparams, now, attachments);
		
		try {
			String workDir = (String) jobparams.get("working.dir");
			String outpuFileName = form.getString("output.file.name");
			
			// Both paths are made absolute and normalized before comparing, so a name like
			// ../x.csv resolves outside the working directory and is rejected, as are an empty
			// name or "." that resolve to the directory itself.
			Path workDirPath = FileSystems.getDefault().getPath(workDir).toAbsolutePath().normalize();
			Path outputfilepath = workDirPath.resolve(outpuFileName).normalize();
			if (!outputfilepath.startsWith(workDirPath) || outputfilepath.equals(workDirPath)) {
				throw new VLException("Invalid output file name: " + outpuFileName);
			}
			jobparams.put("output.file.path", outputfilepath.toFile().getAbsolutePath());
			// createFile fails if the file already exists; the empty file is made here and only
			// its path goes to the job.
			Files.createFile(outputfilepath);
		}
		catch (Exception e) {
			// Any failure in this block is rethrown as VLException carrying only the original
			// message.
			throw new VLException(e.getMessage());
		}
	}
	
	
	/**
	 * 
	 * @param form
	 * @param parts
	 * @return
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public Serializable doExport(JSONObject form, List<MultipartFile> parts) throws VLVetoException, VLException {
		IOperationResult result = new SingleResult();
		Date now = new Date();

		Map<String, Object> jobparams = new HashMap<>();
		// Export files are prepared before the copy loop, which then skips output.file.path so the
		// computed path is kept.
		processExportJobParameters(form, jobparams, now, parts);
		
		for (String token : batchExporterParameters) {
			if (form.getOrDefault(token, null) != null && !"output.file.path".equals(token)) {
				jobparams.put(token, form.getString(token));
			}
		}

		//  write query
		if (StringUtils.isNotBlank(form.optString("input.file.path"))) {
			// input.file.path is read as ';'-separated text whose third segment holds base64 after
			// the "base64," marker, e.g. a;b;base64,<data>; at least three segments are required
			// here.
			String base64masterFile = form.optString("input.file.path").split(";")[2];
			byte[] masterFile =  Base64.getDecoder().decode(StringUtils.substringAfter(base64masterFile, "base64,").getBytes());
			// Bytes are decoded with the platform default charset. This runs after the copy loop,
			// so the decoded script replaces any sql.script.content sent in the form.
			String masterf = new String(masterFile);
			jobparams.put("sql.script.content", masterf);
		}

		jobparams.put("run.id", now.getTime());
		jobparams.put("job.task.type", "job.task.type.export");
		Long jobExecutionId = batchService.exportDatas(jobparams);

		result.addMetaData("jobExecutionId", jobExecutionId);
		result.addMetaData("treatment date", now.getTime());
		result.addMetaData("all", MessageFormat.format("{0}:{1}", now.getTime(), jobExecutionId));
		return result;
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param parts
	 * @throws VLValidationException
	 * @throws VLVetoException
	 */
	private  void processImportJobParameters(JSONObject form, Map<String, Object> jobparams, 
			Date now, List<MultipartFile> parts) throws VLVetoException, VLException {
		
		// Both checks run before any directory is created, so a blank job name or input path
		// leaves nothing on disk.
		String jobname = form.getString("job.name");
		if (StringUtils.isBlank(jobname)) {
			throw new VLValidationException("Job name is mandatory");
		}

		String inputPath = form.getString("input.file.path");
		if (StringUtils.isBlank(inputPath)) {
			throw new VLValidationException("Master input file is mandatory");
		}
		
		// createJobTempDir stores working.dir, which the three writers read; writeMasterFile also
		// replaces input.file.path in jobparams with the copied file's absolute path.
		createJobTempDir(jobparams, null, now);
		writeMasterFile(form, jobparams, now, parts);
		writeUploadedMappingFile(form, jobparams, now, parts);
		writeUploadedAttachments(form, jobparams, now, parts);

		try {
			String workDir = (String) jobparams.get("working.dir");
			// An empty <millis>_discarded file is created in the working directory, e.g.
			// 1234567_discarded; its path is not put in jobparams here, but its name shares the
			// run.id value.
			Path discarededPath = FileSystems.getDefault().getPath(workDir, String.valueOf(now.getTime()) + "_discarded");
			Files.createFile(discarededPath);
		}
		catch (Exception e) {
			throw new VLException(e.getMessage());
		}
	}

	/**
	 * @param form
	 * @throws VLException 
	 */
	@PostMapping(path = "/delete", produces = "application/json")
	@RequiresAuthentication
	@RequiresPermissions("superadmin:access")
	@ResponseStatus(value = HttpStatus.NO_CONTENT)
	public void delete(@RequestParam(name = "form", required = true) String formString,
					   @RequestParam(name = "file", required = false) MultipartFile[] parts) throws VLException {

		JSONObject form = (JSONObject) JsonUtils.toJsonObject(formString);
		// Null parts become an empty list since writeMasterFile iterates without a null check.
		List<MultipartFile> attachments = parts != null ? Arrays.asList(parts) : new ArrayList<>();
		try {
			// Any exception from these checks or the job setup, including VLVetoException, is
			// wrapped into a VLException by the catch below; on success the endpoint answers 204
			// with no body.
			Assert.notNull(form, "Form is mandatory");
			// containerPath must be present in the form; this method only checks it.
			Assert.notNull(form.getString("containerPath"), "Container is mandatory");
	
			Date now = new Date();
	
			Map<String, Object> jobparams = new HashMap<>();
			processDeleteJobParameters(form, jobparams, now, attachments);
	
			for (String token : batchDeleterParameters) {
				if (form.getOrDefault(token, null) != null) {
					jobparams.put(token, form.getString(token));
				}
			}
			jobparams.put("run.id", now.getTime());
			jobparams.put("job.task.type", "job.task.type.delete");
			// Nothing from the service is returned to the caller.
			batchService.deleteDatas(jobparams);
		}catch(Exception e) {
			throw new VLException(e);
		}
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param attachments
	 * @throws VLValidationException
	 * @throws VLVetoException
	 */
	private  void processDeleteJobParameters(JSONObject form, Map<String, Object> jobparams, 
			Date now, List<MultipartFile> attachments
			) throws VLVetoException {
		
		String jobname = form.getString("job.name");
		if (StringUtils.isBlank(jobname)) {
			throw new VLValidationException("Job name is mandatory");
		}

		String inputPath = form.getString("input.file.path");
		if (StringUtils.isBlank(inputPath)) {
			throw new VLValidationException("Master file is mandatory");
		}
		
		// Deletion writes only the master and mapping files: no attachments folder and no
		// discarded file, unlike import.
		createJobTempDir(jobparams, null, now);
		writeMasterFile(form, jobparams, now, attachments);
		writeUploadedMappingFile(form, jobparams, now, attachments);
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param parts
	 * @throws VLVetoException
	 */
	private void writeUploadedAttachments(JSONObject form, Map<String, Object> jobparams, Date now,
			List<MultipartFile> parts) throws VLVetoException {
		try {
			// When remote.attachments.folder is set, nothing is written and
			// attachments.folder.path is not set here; uploaded parts are only used otherwise.
			if (form.getOrDefault("remote.attachments.folder", null) != null) {
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Begin processing remote attachment folder");
				}
			}
			else {
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Batch job atachments have been uploaded from remote caller");
				}
				String workDir = (String) jobparams.get("working.dir");
				File fold = new File(workDir + File.separator + "attachments");
				// mkdir's result is not checked, so an existing folder is reused; a failure to
				// create it shows up when a file is written into it.
				fold.mkdir();
				
				jobparams.put("attachments.folder.path", fold.getAbsolutePath());
				
				// Only parts whose name starts with attachments_ are saved, under the name after
				// the prefix, e.g. attachments_a.csv becomes a.csv; parts such as master_file are
				// skipped.
				for (MultipartFile f : parts) {
					// is attachment
					if (f.getOriginalFilename().startsWith("attachments_")) {
						// keep only the file name so that uploads cannot escape the attachments folder
						String filename = new File(StringUtils.substringAfter(f.getOriginalFilename(), "attachments_")).getName();
						// FileOutputStream truncates an existing file, so two parts that reduce to
						// the same name leave the later one's content.
						try (FileOutputStream out = new FileOutputStream(new File(fold.getAbsolutePath()+File.separator+filename))) {
							IOUtils.write(f.getBytes(), out);
						}
			
						if (LOGGER.isDebugEnabled()) {
							LOGGER.debug("File copied to workdir: "+filename);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any I/O failure aborts job setup as VLVetoException carrying the original message.
			throw new VLVetoException(e.getMessage());
		}
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param parts
	 * @throws VLValidationException
	 * @throws VLVetoException
	 */
	private  void writeMasterFile(JSONObject form, Map<String, Object> jobparams, 
			Date now, List<MultipartFile> parts) throws VLVetoException {
		MultipartFile masterFilePart = null;
		
		try {
			// The loop does not stop at the first match, so with several parts named master_file
			// (case ignored) the last one wins.
			for (MultipartFile f : parts) {
				if (f.getOriginalFilename().equalsIgnoreCase("master_file")) {
					masterFilePart = f;
				}
			}
			
			if (masterFilePart != null) {
				// An uploaded master file takes priority; the return skips the form-based branch
				// below.
				doWriteMasterFile(form, jobparams, now, masterFilePart.getBytes());
				return;
			}
		}catch(Exception e) {
			throw new VLVetoException(e.getMessage());
		}
		
		// remote service: master file sent as base64 content; a classpath or server-local path has
		// no content, and doWriteMasterFile copies the file it names
		if (StringUtils.isNotBlank(form.getString("input.file.path"))) 
		{
			String[] inputFile = form.getString("input.file.path").split(";");
			// With three or more ';' segments the third is base64-decoded; otherwise data stays
			// null and doWriteMasterFile copies the named file, e.g. remote-file:/data/in.csv has
			// one segment.
			byte[] masterFile = inputFile.length > 2
					? Base64.getDecoder().decode(StringUtils.substringAfter(inputFile[2], "base64,").getBytes()) : null;
			
			doWriteMasterFile(form, jobparams, now, masterFile);
		}
		
	}
	
	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param data
	 * @throws VLValidationException
	 * @throws VLVetoException
	 */
	private void doWriteMasterFile(JSONObject form, Map<String, Object> jobparams, Date now, byte[] data) throws VLVetoException {
		try {
			String workDir = (String) jobparams.get("working.dir");
			// The master file always gets the fixed name master_file inside the working directory.
			Path masterfile = FileSystems.getDefault().getPath(workDir, "master_file");

			// jobparams now points the job at this path, overriding the form's input.file.path.
			jobparams.put("input.file.path", masterfile.toFile().getAbsolutePath());

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Batch working directory : " + workDir);
				LOGGER.debug("Batch master file : " + masterfile.toFile().getAbsolutePath());
			}

			if (data != null) {
				// CREATE_NEW fails if master_file already exists, which surfaces as
				// VLVetoException.
				Files.write(masterfile, data, StandardOpenOption.CREATE_NEW);
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Writing uploaded master file into working dir");
				}
			}
			else {
				// The original reference is read from the form, not jobparams, because jobparams
				// now holds the working-directory path.
				String filePath = (String) form.getOrDefault("input.file.path", null);
				
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug("Master file is on server side and its value is : " + filePath);
				}
				
				// A value matching neither prefix copies nothing, while input.file.path in
				// jobparams still names master_file.
				if (filePath.startsWith(REMOTE_CLASSPATH)) 
				{
					String masterFile = StringUtils.substringAfter(filePath, REMOTE_CLASSPATH);
					
					try (InputStream in = Thread.currentThread()
				               .getContextClassLoader().getResourceAsStream(masterFile)) {
						// Files.copy without options fails on an existing target; a missing
						// resource gives a null stream, so the copy fails and surfaces as
						// VLVetoException.
						Files.copy(in, masterfile);
						
						if (LOGGER.isDebugEnabled()) {
							LOGGER.debug("Master file successfully written from classpath");
						}
					}
				}
				
				else if (filePath.startsWith(REMOTE_LOCALFILE)) {
					String masterFile = StringUtils.substringAfter(filePath, REMOTE_LOCALFILE);
					// The text after remote-file: is used as a filesystem path as given; a
					// relative path resolves against the process working directory.
					try (InputStream in = new FileInputStream(new File(masterFile))) 
					{
						Files.copy(in, masterfile);
						if (LOGGER.isDebugEnabled()) 
						{
							LOGGER.debug("Master file successfully copied from local file");
						}
					}
				}
			}
		}
		catch (Exception e) {
			throw new VLVetoException(e.getMessage());
		}
	}

	/**
	 * @param form
	 * @param jobparams
	 * @param now
	 * @param attachments
	 * @throws VLVetoException
	 */
	private  void writeUploadedMappingFile(JSONObject form, Map<String, Object> jobparams, 
			Date now, List<MultipartFile> attachments) throws VLVetoException {
		
		try {
			String workDir = (String) jobparams.get("working.dir");
			Path mappingfile = FileSystems.getDefault().getPath(workDir, "mapping_file");
			// Only runs when the form declares mapping.file.path.raw; otherwise this method leaves
			// mapping.file.path unset.
			if (form.getOrDefault("mapping.file.path.raw", null) != null) 
			{
				// A null attachments list, as from export2, counts as no uploads. The part must be
				// named exactly mapping.file.path.raw, and the first match is used.
				Optional<MultipartFile> mappingFile = attachments == null ? Optional.empty() :
						attachments
							.stream()
							.filter(f -> "mapping.file.path.raw".equals(f.getOriginalFilename()))
							.findFirst();
				
				// A missing part throws IOException so it shares the catch below and becomes
				// VLVetoException with the VL_IMPORT_ABORTED_BECAUSE_OF_UMF message.
				byte[] datas = mappingFile.orElseThrow(IOException::new).getBytes();
				Files.write(mappingfile, datas, StandardOpenOption.CREATE_NEW);
				
				jobparams.put("mapping.file.path", mappingfile.toFile().getAbsolutePath());
			}
		} catch (IOException e) {
			throw new VLVetoException(ms.getMessage("VL_IMPORT_ABORTED_BECAUSE_OF_UMF", null, null));
		}
	}

	/**
	 * @param jobparams
	 * @param prefix
	 * @param now
	 * @throws VLVetoException
	 */
	private void createJobTempDir(Map<String, Object> jobparams, 
			String prefix, Date now) throws VLVetoException {
		try {
			// The base directory comes from the application.remote.import.temp.dir server
			// property; an empty value is only logged and execution continues.
			String tempDir = ServerProperties.getProperty("application.remote.import.temp.dir");
			if (StringUtils.isEmpty(tempDir)) {
				LOGGER.error("Batch dir is mandatory, please set it in server properties");
			}
			
			System.out.println("------- : "+tempDir);
			
			// The directory is named by the request's millisecond timestamp, e.g. <temp>/1234567;
			// createDirectory fails if it exists, so a second request in the same millisecond
			// aborts instead of sharing the directory.
			Path path = FileSystems.getDefault().getPath(tempDir, String.valueOf(now.getTime()));
			Path TMP_DIR = Files.createDirectory(path);
			
			System.out.println("------- : "+path.toFile().getAbsolutePath());
			System.out.println("------- : "+TMP_DIR.toFile().getAbsolutePath());

			// Every later writer reads working.dir from this map, the one piece of state they all
			// depend on.
			jobparams.put("working.dir", TMP_DIR.toFile().getAbsolutePath());
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			// An IOException is logged with its stack trace and turned into VLVetoException with
			// the VL_IMPORT_ABORTED_BECAUSE_OF_DIR message.
			throw new VLVetoException(ms.getMessage("VL_IMPORT_ABORTED_BECAUSE_OF_DIR", null, null));
		}
	}
}
