-- The export passes its SQL as the job parameter sql.script.content: widen the parameter values
-- beyond Spring Batch's 250 characters (H2 syntax; ignored on a database that refuses it).
ALTER TABLE BATCH_JOB_EXECUTION_PARAMS ALTER COLUMN STRING_VAL VARCHAR(100000);
