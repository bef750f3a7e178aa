/*
 * Two kinds of product: physical goods and services.
 */
package io.github.renbetra.core.model.shop.utils;

public enum ProductType
{
  GOOD, SERVICE
}
