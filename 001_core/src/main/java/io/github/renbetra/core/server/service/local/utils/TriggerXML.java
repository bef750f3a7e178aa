package io.github.renbetra.core.server.service.local.utils;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One "trigger" element, in the same form as a rule.
 */
@XmlRootElement(name = "trigger")
public class TriggerXML extends BusinessRulesXML {

	private static final long serialVersionUID = 4470187123608421959L;
}
