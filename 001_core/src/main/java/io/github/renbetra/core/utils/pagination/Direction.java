/*
 * Sort direction; PageRequest turns a trailing "asc" or "desc" into it.
 */
package io.github.renbetra.core.utils.pagination;

/**
 * Sort direction.
 */
public enum Direction
{
	ASC, DESC
}
