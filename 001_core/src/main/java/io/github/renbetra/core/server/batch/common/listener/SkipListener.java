package io.github.renbetra.core.server.batch.common.listener;

import io.github.renbetra.core.server.batch.common.bean.ImportLineBean;
import io.github.renbetra.core.server.batch.common.bean.LogLineBeanWrapper;

public class SkipListener implements org.springframework.batch.core.SkipListener {

    private boolean printResultToConsole;

    /** Logger */
    protected LogLineBeanWrapper jobLogger;

    public SkipListener() {
        this.printResultToConsole = false;
    }

    @Override
    public void onSkipInRead(Throwable t) {
        String message = "Skipped item [read], cause : " + t.getMessage();
        if (printResultToConsole) {
            System.out.println(message);
        }

        jobLogger.addFunctionalMessage(message);
    }

    @Override
    public void onSkipInWrite(Object item, Throwable t) {
        ImportLineBean line = (ImportLineBean) item;

        String message =  "Skipped item [write] " + line.getLineNumber() + ", because : "
            + t.getMessage();
        if (printResultToConsole) {
            System.out.println(message);
        }

        jobLogger.addFunctionalMessage(message);
    }

    @Override
    public void onSkipInProcess(Object item, Throwable t) {
        ImportLineBean line = (ImportLineBean) item;

        String message = "Skipped item [process] " + line.getLineNumber() + ", because : "
            + t.getMessage();
        if (printResultToConsole) {
            System.out.println(message);
        }

        jobLogger.addFunctionalMessage(message);
    }

    /**
     * @return the printResultToConsole
     */
    public boolean isPrintResultToConsole() {
        return printResultToConsole;
    }

    /**
     * @param printResultToConsole the printResultToConsole to set
     */
    public void setPrintResultToConsole(boolean printResultToConsole) {
        this.printResultToConsole = printResultToConsole;
    }

    /**
     * @return the jobLogger
     */
    public LogLineBeanWrapper getJobLogger() {
        return jobLogger;
    }

    /**
     * @param jobLogger the jobLogger to set
     */
    public void setJobLogger(LogLineBeanWrapper jobLogger) {
        this.jobLogger = jobLogger;
    }
}
