/* Mini-program container: constants of a widget page. */
window.gzlWidgetConstant = window.gzlWidgetConstant || {};
