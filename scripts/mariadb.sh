#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it when it is not running
# (there is no systemd here) and creates the database and user that the tests' mysql.yml names.
set -euo pipefail
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	mariadbd-safe >/dev/null 2>&1 &
	for _ in $(seq 60); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS warpplus_test;
CREATE USER IF NOT EXISTS 'warpplus'@'localhost' IDENTIFIED BY 'warpplus';
GRANT ALL ON warpplus_test.* TO 'warpplus'@'localhost';"
