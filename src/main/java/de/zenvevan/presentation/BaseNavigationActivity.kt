package de.zenvevan.presentation

import androidx.appcompat.app.AppCompatActivity

open class BaseNavigationActivity : AppCompatActivity()
