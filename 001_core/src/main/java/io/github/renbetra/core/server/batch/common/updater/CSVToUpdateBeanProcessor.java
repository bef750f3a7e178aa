/*
 * A Spring Batch processor that fills the line's target entity and target master from the cells of
 * the line, then returns the same bean. Each target is wrapped in a BeanWrapper, and every column
 * that names a property editor has that bean, taken from the application context, registered for
 * its property path. Cells are then written by path, and cells with an editor are converted from
 * text first. Entity-only columns go to the entity and master columns go to the master, skipping
 * column 0 and external columns. Any failure is rethrown as VLBatchSkippableException.
 */
package io.github.renbetra.core.server.batch.common.updater;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;
import io.github.renbetra.core.server.batch.common.record.CSVColumnDefinition;
import io.github.renbetra.core.server.batch.editor.ContentHolderPropertyEditor;
import io.github.renbetra.core.server.batch.editor.VLPropertyEditorSupport;

import java.beans.PropertyEditor;
import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.scope.context.StepSynchronizationManager;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class CSVToUpdateBeanProcessor implements ItemProcessor<UpdateLineBean, UpdateLineBean>, ApplicationContextAware {

	private ApplicationContext applicationContext;


	/**
	 * Fills the entity before the master, skipping either when it is null.
	 */
	@Override
	public UpdateLineBean process(UpdateLineBean lineBean) throws Exception {
		processTargetEntity(lineBean);
		processTargetMaster(lineBean);

		return lineBean;
	}

	private void processTargetEntity(UpdateLineBean lineBean) throws VLBatchSkippableException {
		if(lineBean.getTargetEntity() == null) {
			return;
		}

		try {
			BeanWrapper wrapper = new BeanWrapperImpl(lineBean.getTargetEntity());
			// Lets nested paths such as "a.b" create intermediate objects instead of failing on a
			// null link.
			wrapper.setAutoGrowNestedPaths(true);

			// A target that is not Persistable throws ClassCastException here, which the catch
			// below wraps.
			Persistable entity = (Persistable) wrapper.getWrappedInstance();
			lineBean.setRootEntity(entity);

			List<CSVColumnDefinition> colDescriptors = lineBean.getColumnsDescriptors();
			// Must come before the loop, because findCustomPropertyEditor only finds editors
			// registered on this wrapper.
			registerCustomEditor(wrapper, colDescriptors);

			// Starts at 1 because cell 0 holds the command name; descriptor i is matched with cell
			// i.
			for (int index = 1; index < colDescriptors.size(); index++) {
				CSVColumnDefinition columnDefinition = colDescriptors.get(index);

				// Master columns are excluded here even when they are also flagged as entity
				// attributes.
				if (!columnDefinition.isMasterAttribute() && columnDefinition.isEntityAttribute()
						&& !columnDefinition.isExternalAttribute()) {

					String fieldName = columnDefinition.getId();
					PropertyEditor editor = findCustomPropertyEditor(wrapper, fieldName);
					String valueStr = lineBean.getString(index);
					Object value = valueStr;

					// A null cell bypasses the editor and is written as null; without an editor,
					// the raw string is left to the wrapper's default conversion.
					if (editor != null && value != null) {
						// Passes the line context to the editor before setAsText so that the
						// conversion can use it.
						setLine(editor, lineBean, index);
						editor.setAsText(valueStr);
						value = editor.getValue();
					}

					wrapper.setPropertyValue(fieldName, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new VLBatchSkippableException(e);
		}
	}

	private void processTargetMaster(UpdateLineBean lineBean) throws VLBatchSkippableException {
		if(lineBean.getTargetMaster() == null) {
			return;
		}

		try {
			BeanWrapper wrapper = new BeanWrapperImpl(lineBean.getTargetMaster());
			wrapper.setAutoGrowNestedPaths(true);

			Master master = (Master) wrapper.getWrappedInstance();
			lineBean.setTargetMaster(master);

			List<CSVColumnDefinition> colDescriptors = lineBean.getColumnsDescriptors();
			registerCustomEditor(wrapper, colDescriptors);

			for (int index = 1; index < colDescriptors.size(); index++) {
				CSVColumnDefinition columnDefinition = colDescriptors.get(index);

				// Unlike the entity pass, the entity-attribute flag is not checked here.
				if (columnDefinition.isMasterAttribute() && !columnDefinition.isExternalAttribute()) {

					String fieldName = columnDefinition.getId();
					PropertyEditor editor = findCustomPropertyEditor(wrapper, fieldName);
					String valueStr = lineBean.getString(index);
					Object value = valueStr;

					if (editor != null && value != null) {
						setLine(editor, lineBean, index);
						editor.setAsText(valueStr);
						value = editor.getValue();
					}

					wrapper.setPropertyValue(fieldName, value);
				}
			}
		} catch (Exception e) {
			throw new VLBatchSkippableException(e);
		}
	}

	/**
	 * Editors that read more than their own column get the line and their column index; those that
	 * read files get the job's domain and its attachments folder (for "relative:" paths).
	 */
	private void setLine(PropertyEditor editor, UpdateLineBean lineBean, int index) {
		if (editor instanceof VLPropertyEditorSupport) {
			((VLPropertyEditorSupport) editor).setLine(lineBean);
			((VLPropertyEditorSupport) editor).setCurrentIndex(index);
		}
		if (editor instanceof ContentHolderPropertyEditor) {
			JobParameters parameters = StepSynchronizationManager.getContext().getStepExecution().getJobParameters();
			String attachments = parameters.getString("attachments.folder.path");
			((ContentHolderPropertyEditor) editor).setDomain(parameters.getString("domain"));
			((ContentHolderPropertyEditor) editor).setAttachmentsDir(attachments == null ? null : attachments + File.separator);
		}
	}

	/**
	 * Includes column 0 as well. The editor is registered for the property's type and path, so it
	 * applies only to that property, and the lookup is repeated for every line processed.
	 */
	protected void registerCustomEditor(BeanWrapper beanWrapper, List<CSVColumnDefinition> colDescriptors) {

		// register the property editor beans declared on the columns
		for (CSVColumnDefinition columnDefinition : colDescriptors) {
			if (StringUtils.isNotBlank(columnDefinition.getPropertyEditor())) {
				String peditor = columnDefinition.getPropertyEditor();
				PropertyEditor editor = (PropertyEditor) applicationContext.getBean(peditor);

				Class<?> propertyType = beanWrapper.getPropertyType(columnDefinition.getId());
				beanWrapper.registerCustomEditor(propertyType, columnDefinition.getId(), editor);
			}
		}
	}

	/**
	 * Returns null when no editor is registered for that property.
	 */
	protected PropertyEditor findCustomPropertyEditor(BeanWrapper beanWrapper, String propertyName) {
		Class<?> propertyType = beanWrapper.getPropertyType(propertyName);
		return beanWrapper.findCustomEditor(propertyType, propertyName);
	}


	/**
	 * Spring sets this before processing; registerCustomEditor relies on it to look up editor
	 * beans by name.
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
}
