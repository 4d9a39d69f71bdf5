package com.miroza.ptandroid.presentation.zalrelor.list

/** The user's toll tags: those on no vehicle (tollTags) and those attached to one. */
data class ZalreLorListState(val tollTags: List<ZalreLor>, val attachedTags: List<ZalreLor>)
