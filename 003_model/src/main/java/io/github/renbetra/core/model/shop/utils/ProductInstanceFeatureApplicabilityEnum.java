package io.github.renbetra.core.model.shop.utils;

/**
 * Applicability for instance scoped that or this scoped usage.
 * 
 * Required: Required buy related instances of product/service. Standard: The applicability
 * Optional: The applicability depends on customer choice Selectable: Can be selected for offers
 * creation (Optional and Standard)
 * 
 * 
 */
public enum ProductInstanceFeatureApplicabilityEnum
{
  /**
   * Declaration order fixes ordinal() and the order of values(); inserting a constant shifts every
   * later ordinal.
   */
  REQUIRED,
  STANDARD,
  OPTIONAL,
  SELECTABLE
}
