package app.ad

/** An ad row of a list. */
class AdBean
