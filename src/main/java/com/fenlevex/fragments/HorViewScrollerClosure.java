package com.fenlevex.fragments;

class HorViewScrollerClosure {}
