// Stands in for the widget validator bundle: the stand-in engine (stubs/native/twidget.c) runs no script.
