/*
 * Declares ReaderMoreDialog, a class with no members or supertype.
 */
package com.lanlatra.novel.modules.reader.ui.dialog

class ReaderMoreDialog
