/*
 * Declares MediaHolder, an empty class with no members.
 */
package com.lanlatra.basic.media.player.view

class MediaHolder
