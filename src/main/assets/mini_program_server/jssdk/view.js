/* Base library of the mini-program package server stand-in (issue 11): the page layer. */
window.__gzlView__ = window.__gzlView__ || {};
