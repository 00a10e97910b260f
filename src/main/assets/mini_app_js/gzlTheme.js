/* Mini-program container: theme values of the host app, set by the container. */
var window = (typeof window !== 'undefined') ? window : this;
window.gzlTheme = window.gzlTheme || {};
