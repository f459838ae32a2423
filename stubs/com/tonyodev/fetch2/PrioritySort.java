// Stand-in for the Fetch2 download library (com.tonyodev:fetch2, not served here): the order of
// downloads with equal priority (used by the tree's Defaults; this Fetch always takes the oldest first).
package com.tonyodev.fetch2;

public enum PrioritySort {
    ASC,
    DESC
}
