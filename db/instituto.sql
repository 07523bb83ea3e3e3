-- The database the form names by default, and a user who may use it.
CREATE DATABASE IF NOT EXISTS instituto;
CREATE USER IF NOT EXISTS 'alumno'@'localhost' IDENTIFIED BY 'alumno';
GRANT ALL PRIVILEGES ON instituto.* TO 'alumno'@'localhost';
