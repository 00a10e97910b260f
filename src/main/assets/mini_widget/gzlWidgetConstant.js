/* Mini-program container (issue 11): constants of a widget page. */
window.gzlWidgetConstant = window.gzlWidgetConstant || {};
