/* Base library of the mini-program package server stand-in: the page layer. */
window.__gzlView__ = window.__gzlView__ || {};
